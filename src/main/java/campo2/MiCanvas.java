package campo2;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Draws the spheres, the wire loop and the moving charges, and lets the user drag the right sphere
 * between 0 and 10 m before a run.
 */
public class MiCanvas extends Canvas implements MouseListener,MouseMotionListener {
  CampoApplet2 parent;
  int wAncho;  // ancho del canvas
  int wAlto;   // alto del canvas
  int cAlto;   //  alto y ancho de las cadenas en el sistema de letras
  int cAncho;
  int orgX; // coordenadas del origen
  int orgY;
  double escala;  // escala 
  double dt=5.0E-3; //incremento del tiempo en cada ciclo
  double t=0.0; //tiempo
  double x=5.0; //posición de la carga
  double v; //velocidad de la carga
  double x0; //posición inicial de la carga
  double R=0.2;  // Radio de la esfera
  double campo; //valor del campo E=kx (N/C)
  double sCarga; //posición de la carga eléctrica que se desplaza por el alambre (m)
  boolean bPositivo=true; //carga positiva o negativa
  boolean bNulo=true;//las cargas del alambre no se mueven
  int posFlecha; //posición anterior de la flecha (píxels)
  int xMarca; //posición x del ratón al pinchar o arrastrar (píxels)
  boolean bArrastrar=false;// el usuario puede mover la flecha con el ratón
  Rectangle flecha=new Rectangle();//El dibujo de la flecha está encerrado en un
  //rectangulo alrededor de la carga
  final int [] color={255,253,251,249,244,242,240,236,234,232,230,225,223,
    221,217,215,213,210,206,204,202,198,196,193,191,187,185,183,179,176,
    174,170,168,166,164,159,157,155,151,149,147,145,140,138,136,132,130,
    128,125,121,119,117,113,111,108,106,102,100,98,94,91,89,85,83,81,79,
    74,72,70,66,64,62,60,55,53,51,47,45,43,40,36,34,32,28,26,23,21,17,15,13,
    9,6,4,0};//colores de intensidad decreciente
  int indice;//indice del color de las esferas
  Image imag; //Imagen para el doble buffer
  Graphics gBuffer;
  Dimension dim;

  public MiCanvas(CampoApplet2 p) {
    parent=p;
    setBackground(Color.white);
    addMouseListener(this);
    addMouseMotionListener(this);
  }
  void origenEscalas(Graphics g) {//se calculan los valores de las variable
    wAncho=getSize().width;
    wAlto=getSize().height;
    cAlto=g.getFontMetrics().getHeight();
    cAncho=g.getFontMetrics().stringWidth("0");
   orgX=2*cAncho;
   orgY=wAlto/4;
   // Pixels per metre so 15 m fit between a left margin of two digit widths and a right margin of
   // one; e.g. width 600 and cAncho 8 give 38.4.
   escala=((double)(wAncho-orgX-cAncho))/15;
   int radio=(int)(escala*R);
   flecha.setSize(2*radio,2*radio);
   posFlecha=flecha.x=orgX+(int)(x*escala)-flecha.width/2;
   flecha.y= orgY-flecha.height/2;
  }
  void setInicio(double campo){// estado inicial
    this.campo=campo; //campo eléctrico E=kx
    t=0.0; //tiempo inicial
    indice=0;//color inicial
    removeMouseListener(this); //se quita el registro anterior, si lo hay
    removeMouseMotionListener(this);
    addMouseListener(this); //el usuario puede pinchar con el ratón
    addMouseMotionListener(this);
    bPositivo=true; //la carga inicial es positiva
    bNulo=true; //no se dibujan las cargas del alambre
    sCarga=0.0; //posición inicial de la carga que se desplaza por el alambre (m)
    x=5.0;//posición inicial de la carga(m)
    v=0.0;//velocidad inicial de la carga (m/s)
    flecha.x=orgX+(int)(x*escala)-flecha.width/2;
    repaint();//se redibuja el applet con el método update
  }
  void setNuevo(double campo){
    this.campo=campo;//campo eléctrico
    t=0.0;
    indice=0;
    // The sphere cannot be dragged during a run; setInicio registers the listeners again.
    removeMouseListener(this); //el usuario no puede pinchar con el ratón
    removeMouseMotionListener(this);
    bPositivo=true;
    bNulo=false;
    sCarga=0.0;
    // The dragged position becomes the start of the motion.
    x0=x;
    v=0.0;
    repaint();
  }
  void mover() { //se mueve la carga comprendida entre x=0 y x=15
    // x=(x0-R/2)cosh(kt)+R/2 and v is its derivative; at t=0, x=x0 and v=0, and with k=1, x0=5, x
    // is about 7.66 at t=1.
    x=(x0-R/2)*(Math.exp(-campo*t)+Math.exp(campo*t))/2+R/2;
    v=(x0-R/2)*campo*(Math.exp(campo*t)-Math.exp(-campo*t))/2;
    // Message 0 is sent once the charge is past 15 m; this step is still drawn.
    if (x > 15) parent.hilo.putMsg(0); //la carga sale fuera de la región comprendida
    t+=dt; //tiempo entre x=0 y x=15
    repaint(); //se redibuja el applet con el método update
  }
  void dibujar(Graphics g) {
    g.setColor(Color.black); //cada vez que se repinta se redibuja el eje y las marcas
    g.drawLine(0,orgY,wAncho,orgY);//eje del sistema de referencia
    for (int i=0;i<=15;i++) { //se dibujan las marcas
      int x1=orgX+(int)(i*escala);
      g.drawLine(x1,orgY+cAncho,x1,orgY);
      String texto=String.valueOf(i);//etiquetas de las marcas
      g.drawString(texto,x1-g.getFontMetrics().stringWidth(texto)/2,orgY+cAncho+cAlto);
      for (int j=1;j<5;j++) { //se dibujan las marcas intermedias
        x1=orgX+(int)((i+(double)j/5)*escala);
        g.drawLine(x1,orgY+cAncho/2,x1,orgY);
        }
    }
  //el color de las esferas depende del valor del campo eléctrico E=k*x
     indice=(int)(color.length*campo*x/22.5);
     if (indice>=color.length) indice=color.length-1;
     // The left sphere gets a blue shade and the right sphere the matching red shade.
     g.setColor(new Color(color[indice],color[indice],255));
     g.fillOval(orgX-flecha.width/2,orgY-flecha.height/2,flecha.width,flecha.height);
     g.setColor(new Color(255,color[indice],color[indice]));
     int x1=orgX+(int)(x*escala);
     g.fillOval(x1-flecha.width/2,orgY-flecha.height/2,flecha.width,flecha.height);
    //entrada de carga
    g.setColor(Color.black);
    g.drawOval(orgX-flecha.width/2,orgY-flecha.height/2,flecha.width,flecha.height);
    g.drawOval(x1-flecha.width/2,orgY-flecha.height/2,flecha.width,flecha.height);
    //salida de la carga
    double alto=(17-x)/2; //movimiento del  alambre
    int y1=orgY+(int)(alto*escala);
    g.drawLine(orgX,orgY,orgX,y1);
    x1=orgX+(int)(x*escala);
    g.drawLine(orgX,y1,x1,y1);
    g.drawLine(x1,y1,x1,orgY);
    g.setColor(Color.red);
    //alambre rojo a traves del cual se desplaza la carga electrica roja positiva 
    //o negativa azul
    g.fillRect(wAncho/2-5*cAlto,wAlto/8,10*cAlto,2);//alambre rojo
    //punta de la flecha hacia la derecha (trazo superior)
    g.drawLine(wAncho/2+5*cAlto,wAlto/8,wAncho/2+5*cAlto-3*cAlto*87/100,
      wAlto/8-3*cAlto/2);
    g.drawLine(wAncho/2+5*cAlto,wAlto/8+1,wAncho/2+5*cAlto-3*cAlto*87/100,
     wAlto/8-3*cAlto/2+1);
    //punta de la flecha hacia la derecha (trazo inferior)
    g.drawLine(wAncho/2+5*cAlto,wAlto/8,wAncho/2+5*cAlto-3*cAlto*87/100,
     wAlto/8+3*cAlto/2);
    g.drawLine(wAncho/2+5*cAlto,wAlto/8+1,wAncho/2+5*cAlto-3*cAlto*87/100,
     wAlto/8+3*cAlto/2+1);
    // While dragging, moving right makes the charges flow positive and no movement stops them;
    // posFlecha holds the previous drag position.
    if (bArrastrar) { //la carga se mueve arrastrada con el ratón(carga positiva)
     bPositivo=posFlecha<flecha.x;
     bNulo=posFlecha==flecha.x;
     posFlecha=flecha.x;
    }
    // The else pairs with if (bPositivo), so charges move 0.1 m per repaint only when bNulo is
    // false.
    if (!bNulo) if (bPositivo) sCarga+=0.1;//la carga se mueve en el alambre (m)
    else sCarga-=0.1;
    // Charges sit 1 m apart around the 17 m loop; sCarga wraps at its length in either direction.
    if (sCarga>17.0) sCarga=0.0;  //longitud del alambre
    if (sCarga<0.0) sCarga=17.0;
    if (!bNulo) for (int i=0;i<17;i++) { //se dibujan 17 cargas
        double lonCarga=sCarga+i;//separación entre cada carga
        // sCarga is at most 17 and i at most 16, so one subtraction brings lonCarga into 0..17.
        if (lonCarga>17.0) lonCarga=lonCarga-17.0;
        // lonCarga is measured along the loop from the top of the left leg: down the left leg,
        // along the bottom, then up the right leg.
        if (lonCarga<=alto) { //tramo vertical izquierdo del alambre
          x1=orgX;
          y1=orgY+(int)(lonCarga*escala);
        }
        else if (lonCarga>alto&&lonCarga<(alto+x)) {//tramo horizontal inferior
          y1=orgY+(int)(alto*escala);
          x1=orgX+(int)((lonCarga-alto)*escala);
        }
        else { //tramo vertical derecho
          y1=orgY+(int)((17-lonCarga)*escala);
          x1=orgX+(int)(x*escala); }
        g.fillOval(x1-2,y1-2,4,4);
    }
    //se dibujan la posicón de la carga en metros, velocidad de la carga en (m/s)
    //y tiempo en segundos
    g.setColor(Color.black);
    x1=orgX+(int)(x*escala);
    String texto=String.valueOf(Math.round(x*100)/100.0);
    g.drawString(texto,x1-2*cAncho,orgY-flecha.height);
    texto=String.valueOf(Math.round(v*100)/100.0);
    g.drawString("v= ".concat(texto),cAncho,wAlto-2);
    texto=String.valueOf(Math.round(t*100)/100.0);
    g.drawString("t= ".concat(texto),cAncho,wAlto-cAlto);
  }

  public void paint(Graphics g) {//se ejecuta la primera vez y cada vez que se repinta. 
     origenEscalas(g);//recalcula las variables  internas
     dibujar(g);//dibuja las esferas, el eje, la flecha y el alambre
  }

 public void update(Graphics g) {//se ejecuta cada vez que se realiza un repaint()
        Dimension d = getSize();
        // gBuffer is null only before the first update, so dim is read only once it is set; the
        // buffer is rebuilt whenever the size changes.
        if ((gBuffer == null) || (d.width != dim.width) || (d.height != dim.height)) {
          dim = d;//nueva dimensión del canvas
          imag = createImage(d.width,d.height);
          gBuffer = imag.getGraphics();//se crea un área de trabajo en memoria para
        }//el doble buffer
        gBuffer.setColor(getBackground());
        gBuffer.fillRect(0,0,d.width,d.height);
        // update does not call origenEscalas, so it draws with the scale and origin from the last
        // paint.
        dibujar(gBuffer);//se dibuja en el área de trabajo la figura
        g.drawImage(imag,0,0,null); //se copia el área de trabajo en la superficie del
  }//canvas

  public void mousePressed(MouseEvent ev) { //se pincha en la imagen de la carga en
    if (flecha.contains(ev.getX(),ev.getY())) {//el conductor
      xMarca= ev.getX();
      bArrastrar=true;
    }
  }

  public void mouseReleased(MouseEvent ev) {//se suelta con el ratón la
    if (bArrastrar) {//imagen de la carga
      bArrastrar=false;
      flecha.x+=ev.getX()-xMarca;
      // Converts the pixel centre back to metres, clamps it to 0..10, then snaps the rectangle to
      // the clamped position.
      x= (-orgX+flecha.x+flecha.width/2)/escala;
      if (x<0.0 ) x=0.0;
      if (x>10.0) x=10.0;
      flecha.x=orgX+(int)(x*escala)-flecha.width/2;
    }
    xMarca= ev.getX();
    // Releasing the mouse always stops the charges on the wire.
    bNulo=true;
    repaint();
  }

  public void mouseClicked(MouseEvent ev) { }
  public void mouseEntered(MouseEvent ev) { }
  public void mouseExited(MouseEvent ev) { }
  public void mouseMoved(MouseEvent ev) { }

   public void mouseDragged(MouseEvent ev) { //se está arrastrando la carga con el ratón
    int x1=orgX+(int)(10.0*escala);
    // The sphere moves only while its centre lies between 0 and 10 m on screen.
    if (bArrastrar&&flecha.x+flecha.width/2>=orgX&&flecha.x+flecha.width/2<=x1) {
      flecha.x+=ev.getX()-xMarca;
      x= (-orgX+flecha.x+flecha.width/2)/escala;
      if (x<0.0 ) x=0.0;
      if (x>10.0) x=10.0;
      flecha.x=orgX+(int)(x*escala)-flecha.width/2;
    }
    // xMarca follows every event so each drag step adds only the latest mouse movement.
    xMarca= ev.getX();
   repaint(); //se dibuja la carga en el alambre (izda o dcha) o se redibuja la
 }  //carga movida por el ratón  
}
