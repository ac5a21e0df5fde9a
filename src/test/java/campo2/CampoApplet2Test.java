/*
 * Tests drive CampoApplet2 the way a host would. crear gives it a stub that answers WIDTH and
 * HEIGHT. mostrar runs before each test: it puts the applet in a Frame, calls init(), shows the
 * window and waits for the first paint. Tests then act only through the applet's buttons,
 * scrollbar and mouse events, run on the AWT event thread by enEdt. Because the motion runs on the
 * applet's hilo thread, tests poll canvas fields such as x, t, campo and flecha with esperar.
 * cerrar then stops that thread and disposes the window.
 */
package campo2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Arranca el applet como su anfitrión (parámetros WIDTH y HEIGHT, init() y una ventana) y lo maneja
 * con sus propios componentes: botones, barra de desplazamiento y ratón sobre el canvas.
 */
@SuppressWarnings("removal")
public class CampoApplet2Test {
  /**
   * Set afresh by mostrar before each test; canvas is the applet's own canvas, read directly so
   * tests can inspect its physics fields.
   */
  CampoApplet2 applet;
  MiCanvas canvas;
  Frame marco;

  /**
   * ancho becomes the WIDTH parameter and HEIGHT is always "400"; any other name gets null, so
   * crear(null) leaves WIDTH missing.
   */
  static CampoApplet2 crear(String ancho) {
    CampoApplet2 a = new CampoApplet2();
    a.setStub(new AppletStub() {
      public String getParameter(String nombre) {
        return nombre.equals("WIDTH") ? ancho : nombre.equals("HEIGHT") ? "400" : null;
      }
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return null; }
      public URL getCodeBase() { return null; }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int w, int h) { }
    });
    return a;
  }

  @Before
  public void mostrar() throws Exception {
    applet = crear("600");
    marco = new Frame();
    marco.add(applet);
    applet.init();
    // Keeps the size init() gave the applet, since pack() lays the frame out from preferred sizes.
    applet.setPreferredSize(applet.getSize());
    marco.pack();
    marco.setVisible(true);
    canvas = applet.canvas;
    esperar(() -> canvas.escala > 0); // el primer paint fija la escala
  }

  @After
  public void cerrar() {
    // With msg set to 0, Hilo's loop goes back to wait(), so no further step touches the canvas.
    // putMsg is synchronized, so it first waits for any step in progress to finish.
    applet.hilo.putMsg(0);
    marco.dispose();
  }

  static void enEdt(Runnable r) throws Exception {
    // Blocks until the handler has run, so the next assertion sees its effects; anything the
    // runnable throws comes back wrapped in InvocationTargetException.
    EventQueue.invokeAndWait(r);
  }

  static void esperar(BooleanSupplier condicion) throws InterruptedException {
    // Polls every 10 ms for up to 1000 tries, about 10 s, then asserts once more so a timeout
    // fails the test.
    for (int i = 0; i < 1000 && !condicion.getAsBoolean(); i++) Thread.sleep(10);
    assertTrue(condicion.getAsBoolean());
  }

  static void pulsar(Button boton) throws Exception {
    // Pressing a disabled button fails the test; the event then carries the button's action
    // command, as a real click would.
    assertTrue(boton.isEnabled());
    enEdt(() -> boton.dispatchEvent(
        new ActionEvent(boton, ActionEvent.ACTION_PERFORMED, boton.getActionCommand())));
  }

  void raton(int id, int x, int y) throws Exception {
    // No modifiers, one click, not a popup trigger.
    MouseEvent e = new MouseEvent(canvas, id, System.currentTimeMillis(), 0, x, y, 1, false);
    enEdt(() -> canvas.dispatchEvent(e));
  }

  /** El hilo espera un mensaje: no hay ningún paso en curso ni pendiente. */
  boolean hiloParado() {
    // WAITING only matches the wait() in Hilo.run while msg is 0; sleep(pausa) gives TIMED_WAITING
    // and a step gives RUNNABLE or BLOCKED.
    return applet.hilo.getState() == Thread.State.WAITING;
  }

  /** Pincha en el centro de la esfera derecha, la arrastra dx píxels y la suelta. */
  void arrastrar(int dx) throws Exception {
    // Centre of the flecha rectangle, where a press grabs the right-hand sphere.
    int x = canvas.flecha.x + canvas.flecha.width / 2, y = canvas.flecha.y + canvas.flecha.height / 2;
    raton(MouseEvent.MOUSE_PRESSED, x, y);
    raton(MouseEvent.MOUSE_DRAGGED, x + dx, y);
    raton(MouseEvent.MOUSE_RELEASED, x + dx, y);
  }

  @Test
  public void inicio() {
    assertTrue(applet.btnNuevo.isEnabled());
    assertFalse(applet.btnEmpieza.isEnabled());
    assertFalse(applet.btnPausa.isEnabled());
    assertFalse(applet.btnPaso.isEnabled());
    assertEquals("1.0", applet.textCampo.getText());

    PrintStream err = System.err;
    ByteArrayOutputStream salida = new ByteArrayOutputStream();
    System.setErr(new PrintStream(salida, true));
    try {
      // init() is expected to report the unparsable WIDTH on System.err, which is captured here
      // and restored in finally.
      crear(null).init(); // sin WIDTH
    } finally {
      System.setErr(err);
    }
    assertTrue(salida.toString().contains("NumberFormatException"));
  }

  @Test
  public void barraFijaElCampo() throws Exception {
    enEdt(() -> {
      // setValue alone sends no AdjustmentEvent to listeners, so the event is dispatched by hand
      // with the same value.
      applet.sbCampo.setValue(50);
      applet.sbCampo.dispatchEvent(new AdjustmentEvent(applet.sbCampo,
          AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 50));
    });
    assertEquals("1.06", applet.textCampo.getText());
  }

  @Test
  public void nuevoReiniciaConElCampo() throws Exception {
    pulsar(applet.btnNuevo);
    pulsar(applet.btnEmpieza);
    esperar(() -> canvas.t > 0.1);
    enEdt(() -> applet.textCampo.setText("1.3"));
    pulsar(applet.btnNuevo);
    assertTrue(applet.btnEmpieza.isEnabled());
    Thread.sleep(100); // ningún paso en curso pisa el reinicio
    // Nuevo puts x back at 5.0 and t at 0, and reads campo from the text field.
    assertEquals(5.0, canvas.x, 0);
    assertEquals(0.0, canvas.t, 0);
    assertEquals(1.3, canvas.campo, 0);
  }

  @Test
  public void arrastrarLaEsferaHastaDiezMetros() throws Exception {
    pulsar(applet.btnNuevo);
    arrastrar(40);
    // Tolerance is one pixel in metres: 40 pixels divided by escala pixels per metre.
    assertEquals(5.0 + 40 / canvas.escala, canvas.x, 1 / canvas.escala);
    arrastrar(1000);
    // A 1000-pixel drag ends clamped at 10.0.
    assertEquals(10.0, canvas.x, 0);

    // hacia la izquierda las cargas recorren el alambre en sentido contrario
    pulsar(applet.btnNuevo);
    int x = canvas.flecha.x + canvas.flecha.width / 2, y = canvas.flecha.y + canvas.flecha.height / 2;
    raton(MouseEvent.MOUSE_PRESSED, x, y);
    for (int i = 1; i <= 3; i++) {
      raton(MouseEvent.MOUSE_DRAGGED, x - 4 * i, y);
      // Each drag step is awaited until painted, so every intermediate position is drawn.
      esperar(() -> canvas.posFlecha == canvas.flecha.x); // se ha dibujado este paso
    }
    raton(MouseEvent.MOUSE_RELEASED, x - 12, y);
    assertTrue(canvas.sCarga > 12 && canvas.sCarga < 17);
  }

  @Test
  public void empiezaSigueLaLeyDesdeLaPosicionArrastrada() throws Exception {
    pulsar(applet.btnNuevo);
    arrastrar(40);
    double x0 = canvas.x;
    enEdt(() -> applet.textCampo.setText("0.8"));
    pulsar(applet.btnEmpieza);
    esperar(() -> canvas.t > 0.2);
    pulsar(applet.btnPausa);
    double t = canvas.t - canvas.dt; // x se calcula antes de avanzar t
    // Expected law with k = 0.8; at t = 0 cosh gives 1, so x starts at x0.
    assertEquals((x0 - canvas.R / 2) * Math.cosh(0.8 * t) + canvas.R / 2, canvas.x, 1e-9);
  }

  @Test
  public void pausaParaYContinuaSigue() throws Exception {
    pulsar(applet.btnNuevo);
    pulsar(applet.btnEmpieza);
    esperar(() -> canvas.t > 0.05);
    pulsar(applet.btnPausa);
    assertEquals("Continua", applet.btnPausa.getLabel());
    double t = canvas.t;
    Thread.sleep(200);
    assertEquals(t, canvas.t, 0);
    pulsar(applet.btnPausa);
    assertEquals("  Pausa  ", applet.btnPausa.getLabel());
    esperar(() -> canvas.t > t + 0.05);
  }

  @Test
  public void pasoDaUnSoloPaso() throws Exception {
    pulsar(applet.btnNuevo);
    pulsar(applet.btnEmpieza);
    pulsar(applet.btnPaso);
    assertEquals("Continua", applet.btnPausa.getLabel());
    // The first Paso leaves the thread idle, so the second press is measured from a settled t.
    esperar(this::hiloParado);
    double t = canvas.t;
    pulsar(applet.btnPaso);
    esperar(() -> canvas.t > t);
    esperar(this::hiloParado);
    // One step advances t by exactly 0.005; the tolerance only absorbs rounding.
    assertEquals(t + 0.005, canvas.t, 1e-12);
  }

  @Test
  public void laCargaSeParaPasadosQuinceMetros() throws Exception {
    pulsar(applet.btnNuevo);
    arrastrar(1000); // desde 10 m con k = 1 pasa de 15 m en menos de 1 s
    pulsar(applet.btnEmpieza);
    esperar(() -> canvas.x > 15);
    // Once x passes 15 the thread stops by itself, and t then stays frozen for 200 ms.
    esperar(this::hiloParado);
    double t = canvas.t;
    Thread.sleep(200);
    assertEquals(t, canvas.t, 0);
  }

  @Test
  public void laEsferaNoSeArrastraDuranteElMovimiento() throws Exception {
    pulsar(applet.btnNuevo);
    pulsar(applet.btnNuevo);
    pulsar(applet.btnEmpieza);
    esperar(() -> canvas.t > 0.1);
    pulsar(applet.btnPausa);
    double x = canvas.x;
    arrastrar(40);
    // The canvas ignores the drag while a run is under way, even when paused.
    assertEquals(x, canvas.x, 0);
    assertFalse(canvas.bNulo); // las cargas del alambre siguen moviéndose
  }
}
