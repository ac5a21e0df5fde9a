// Stand-in for the applet host (a browser's Java plug-in or appletviewer), which can't be had here.
// It does the host's part only: creates campo2.CampoApplet2, answers its parameters from the command
// line as NAME=VALUE (names case-insensitive, as in an applet tag), shows it in a window of
// WIDTH x HEIGHT and calls init() and start(). Run against the built classes:
//   java -cp target/classes stubs/VisorApplet.java WIDTH=600 HEIGHT=400
import campo2.CampoApplet2;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("removal")
public class VisorApplet implements AppletStub {
  final Map<String, String> parametros = new HashMap<>();

  public static void main(String[] args) {
    VisorApplet visor = new VisorApplet();
    for (String arg : args) {
      int igual = arg.indexOf('=');
      if (igual > 0) visor.parametros.put(arg.substring(0, igual).toUpperCase(), arg.substring(igual + 1));
    }
    CampoApplet2 applet = new CampoApplet2();
    applet.setStub(visor);
    Frame marco = new Frame(applet.getAppletInfo());
    marco.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
    marco.add(applet);
    applet.init(); // the applet sizes itself from WIDTH and HEIGHT, or prints why it can't
    applet.setPreferredSize(applet.getSize());
    marco.pack();
    marco.setVisible(true);
    applet.start();
  }

  public String getParameter(String name) {
    return parametros.get(name.toUpperCase());
  }

  public boolean isActive() {
    return true;
  }

  public URL getDocumentBase() {
    return null;
  }

  public URL getCodeBase() {
    return null;
  }

  /**
   * Gives null here, unlike appletviewer or a browser plug-in, which return the applet's context.
   */
  public AppletContext getAppletContext() {
    return null;
  }

  public void appletResize(int width, int height) {
  }
}
