/*
 * Routes button clicks to the applet by action command. The three known labels go to their
 * handlers, and any other command, including both pause labels, goes to the pause handler.
 */
package campo2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Accion implements ActionListener {
	CampoApplet2 applet;

	public Accion(CampoApplet2 applet) {
     this.applet=applet;
  }
  public void actionPerformed(ActionEvent e) {
    String titulo= e.getActionCommand();
      if (titulo.equals("Nuevo"))
		   applet.btnNuevo_actionPerformed(e);
      else if (titulo.equals("Empieza"))
		   applet.btnEmpieza_actionPerformed(e);
      else if (titulo.equals("Paso"))
		   applet.btnPaso_actionPerformed(e);
      else 
		   applet.btnPausa_actionPerformed(e);
  }
}
