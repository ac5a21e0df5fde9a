/*
 * Builds an applet with a drawing canvas above a control bar and sends button and scrollbar
 * actions to the canvas and to a Hilo worker as numeric messages. Nuevo resets the canvas with the
 * field value, Empieza starts a run with it, Paso sends 1, and Pausa alternates between 0 and 2.
 * Buttons unlock in order: Nuevo enables Empieza, and Empieza enables Pausa and Paso. The
 * scrollbar rewrites the text field, and that field is what the buttons read.
 */
package campo2;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

public class CampoApplet2 extends Applet {
  Panel Panel1 = new Panel();
  Panel Panel3 = new Panel();
  Panel Panel6 = new Panel();
  Label label3 = new Label();
  TextField textCampo = new TextField();
  Button btnEmpieza = new Button();
  Button btnPausa = new Button();
  Button btnPaso = new Button();
  FlowLayout flowLayout3 = new FlowLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  Panel bevelPanel1 = new Panel();
  Scrollbar sbCampo = new Scrollbar();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout5 = new BorderLayout();
  Hilo hilo;
  MiCanvas canvas;
  /**
   * When true, the next pause press sends 0 and shows Continua; when false, it sends 2 and
   * restores the padded pause label.
   */
  boolean bPausa=true;
  FlowLayout flowLayout4 = new FlowLayout();
  Button btnNuevo = new Button();

  public void init() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    // WIDTH and HEIGHT must be integer parameters, or parseInt throws and init only prints the
    // trace, leaving the layout unfinished.
    int ancho=Integer.parseInt(getParameter("WIDTH"));
    int alto=Integer.parseInt(getParameter("HEIGHT"));
    this.setSize(new Dimension(ancho,alto));
    canvas =new MiCanvas(this);
    hilo=new Hilo(this);
    Panel1.setBackground(Color.lightGray);
    Panel3.setBackground(Color.gray);
    Panel3.setLayout(flowLayout4);
    Panel6.setLayout(flowLayout3);
    Panel1.setLayout(borderLayout5);
    label3.setText("Campo (N/C)");
    textCampo.setText("1.0");
    textCampo.setColumns(4);
    Accion accion=new Accion(this);
    btnEmpieza.addActionListener(accion);
    btnPausa.addActionListener(accion);
    btnPaso.addActionListener(accion);
    btnNuevo.addActionListener(accion);
    btnEmpieza.setLabel("Empieza");
    btnPausa.setLabel("  Pausa  ");
    btnPaso.setLabel("Paso");
    flowLayout3.setAlignment(FlowLayout.RIGHT);
    flowLayout3.setVgap(1);
    bevelPanel1.setLayout(borderLayout1);
    sbCampo.setOrientation(Scrollbar.HORIZONTAL);
    // Value 45 maps to 0.5+45/90 = 1.0, which matches the initial field text.
    sbCampo.setValue(45);
    btnNuevo.setLabel("Nuevo");
    sbCampo.addAdjustmentListener(new AdjustmentListener() {
      public void adjustmentValueChanged(AdjustmentEvent e) {
        sbCampo_adjustmentValueChanged(e);
      }
    });
    this.setLayout(borderLayout3);
    this.add(Panel1,  BorderLayout.SOUTH);
    this.add(canvas,  BorderLayout.CENTER);
    Panel1.add(Panel3, BorderLayout.EAST);
    Panel3.add(btnNuevo, null);
    Panel3.add(btnEmpieza, null);
    Panel3.add(btnPausa, null);
    Panel3.add(btnPaso, null);
    Panel1.add(bevelPanel1, BorderLayout.CENTER);
    bevelPanel1.add(Panel6, BorderLayout.CENTER);
    Panel6.add(label3, null);
    Panel6.add(textCampo, null);
    bevelPanel1.add(sbCampo, BorderLayout.SOUTH);
    btnEmpieza.setEnabled(false);
    btnPausa.setEnabled(false);
    btnPaso.setEnabled(false);
    hilo.start();
  }
  void btnNuevo_actionPerformed(ActionEvent e) {
    hilo.putMsg(0);
    btnEmpieza.setEnabled(true);
    // Non-numeric text makes Double.valueOf throw, after message 0 and the Empieza enabling have
    // already happened.
    double campo=Double.valueOf(textCampo.getText()).doubleValue();
    canvas.setInicio(campo);
  }

  void btnEmpieza_actionPerformed(ActionEvent e) {
    btnPausa.setEnabled(true);
    btnPaso.setEnabled(true);
    btnPausa.setLabel("  Pausa  ");
    bPausa=true;
    double campo=Double.valueOf(textCampo.getText()).doubleValue();
    // setNuevo takes the current position as the start and drops the canvas mouse listeners, so
    // dragging stays off until Nuevo re-adds them.
    canvas.setNuevo(campo);
	   hilo.putMsg(2);
  }

  void btnPaso_actionPerformed(ActionEvent e) {
	 hilo.putMsg(1);
	 // After a step, bPausa is false, so the next pause press sends 2 and resumes.
	 btnPausa.setLabel("Continua");
     bPausa=false;
  }

  void btnPausa_actionPerformed(ActionEvent e) {
    if (bPausa) {
	  hilo.putMsg(0);
	  btnPausa.setLabel("Continua");
	  bPausa=false;
    }
    else {
      btnPausa.setLabel("  Pausa  ");
	  hilo.putMsg(2);
      bPausa=true;
    }
  }
  public String getAppletInfo() {
    return "(C) Pedro Ejemplo. Instituto Ficticio (Lugar)";
  }

  void sbCampo_adjustmentValueChanged(AdjustmentEvent e) {
  // Maps the value linearly to 0.5 plus value/90, rounded to two decimals; for example, 30 gives
  // 0.8333, shown as 0.83.
  double valor=0.5+1.0*sbCampo.getValue()/90;
   textCampo.setText(String.valueOf (Math.round(valor*100)/100.0));
  }
}
