package campo2;

/**
 * Hilo que mueve la carga: cada paso es una llamada a canvas.mover() del applet.
 * Mensajes: 0 parar, 1 un paso y parar, 2 pasos seguidos hasta nuevo aviso.
 */
class Hilo extends Thread {
  CampoApplet2 parent;
  int msg=0; //último mensaje recibido
  final long pausa=10; //pausa entre pasos (ms) para que se vea el movimiento

  public Hilo(CampoApplet2 p) {
    parent=p;
  }
  // Sincronizado con el paso: si hay uno en curso, termina antes de que cambie el mensaje.
  // mover() llama a putMsg(0) desde el mismo hilo, que ya tiene el cerrojo.
  synchronized void putMsg(int msg) {
    this.msg=msg;
    notifyAll();
  }
  public void run() {
    try {
      while (true) {
        synchronized (this) {
          while (msg==0) wait(); //parado: espera un mensaje sin gastar tiempo
          // Cleared before the step, so the loop waits again right after it.
          if (msg==1) msg=0; //un solo paso
          parent.canvas.mover();
        }
        // Sleeps outside the lock, so putMsg can change the message during the pause instead of
        // waiting for it.
        sleep(pausa);
      }
    }
    catch (InterruptedException e) { }
  }
}
