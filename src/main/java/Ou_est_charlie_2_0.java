/*
 * Runs a full-screen Processing game where the player must find, in a 6-by-5 grid of 30 shuffled
 * photos, the one whose name is printed on screen. draw() calls one page method per frame
 * according to page. mousePressed() changes page, shuffles IndicePhoto, picks idDuCharlie, and
 * starts or stops the shared Timer and music. setup() loads the Minim players, the backgrounds and
 * the 30 photos, and fills IndicePhoto, so it must run before the pages use them. Photo index k,
 * file (k+1).jpg and nom[k] all describe the same person, and grid cell n shows
 * Photo[IndicePhoto.get(n)].
 */
import ddf.minim.AudioPlayer;
import ddf.minim.Minim;

import processing.core.PApplet;
import processing.core.PImage;
import processing.data.IntList;

public class Ou_est_charlie_2_0 extends PApplet {

  
  public void settings () { 
    fullScreen();
  } 

  /////////////////////////////////////////////////:  Variable Globales:  

  int page;
  AudioPlayer uneMusique;

  /**
   * Names are indexed like Photo: nom[k] belongs to the photo loaded from file (k+1).jpg, so this
   * order must follow the file numbering.
   */
  String[] nom= new String[30];
  int[] indiceTableau=new int[30];

  AudioPlayer MusiqueHome;

  Minim minim;//audio context
  PImage backgroundHome;
  PImage  playpage;

  PImage[]Photo= new PImage[30];

  Timer chrono;
  IntList IndicePhoto;

  Button boutonAbandonner;
  Button boutonSuivant;
  Button boutonJouer;

  int x;
  int idDuCharlie; 



  /////////////////////////////// Constructor  /////////////////////


  public Ou_est_charlie_2_0() {

    ///////////////Instanciation du tableau/////:Ajouter par ordre croissant du ID :

    nom[0]= "Adrien.K";
    nom[1]= "Bastien.F";
    nom[2]= "Cedric.W";
    nom[3]= "Denis.H";
    nom[4]= "Emile.Q";

    nom[5]= "Fabien.X";
    nom[6]= "Gaspard.N";
    nom[7]= "Henri.T";
    nom[8]= "Ivan.O";
    nom[9]= "Jules.E";

    nom[10]="Kevin.U";
    nom[11]= "Leon.I";
    nom[12]="Marius.Y";
    nom[13]="Noe.F";
    nom[14]="Olivier.K";

    nom[15]="Paul.W";
    nom[16]="Quentin.H";
    nom[17]="Remi.N";
    nom[18]="Samuel.T";
    nom[19]="Tristan.O";

    nom[20]= "Ugo.E";
    nom[21]= "Victor.U";
    nom[22]="William.I";
    nom[23]="Xavier.Y";
    nom[24]="Yann.K";

    nom[25]= "Zacharie.F";
    nom[26]="M.Durand";
    nom[27]="Gabin.T";
    nom[28]= "Macron";
    nom[29]= "Trump";


    //////////////Calcul des postions initiale du tableau:

    indiceTableau[0]=PApplet.parseInt(0+(width*0.31f) + (height*0.1f));
    indiceTableau[1]=PApplet.parseInt(120+(width*0.31f)+(height*0.1f));    
    indiceTableau[2]=PApplet.parseInt(240+(width*0.31f)+(height*0.1f));    
    indiceTableau[3]=PApplet.parseInt(360+(width*0.31f)+(height*0.1f));   
    indiceTableau[4]=PApplet.parseInt(480+(width*0.31f)+(height*0.1f));    

    indiceTableau[5]=PApplet.parseInt(600+(width*0.31f)+160+(height*0.1f));
    indiceTableau[6]=PApplet.parseInt(0+(width*0.31f)+160+(height*0.1f));    
    indiceTableau[7]=PApplet.parseInt(120+(width*0.31f)+160+(height*0.1f));
    indiceTableau[8]=PApplet.parseInt(240+(width*0.31f)+160+(height*0.1f)); 
    indiceTableau[9]=PApplet.parseInt(360+(width*0.31f)+160+(height*0.1f)); 

    indiceTableau[10]=PApplet.parseInt(480+(width*0.31f)+320+(height*0.1f)); 
    indiceTableau[11]=PApplet.parseInt(600+(width*0.31f)+320+(height*0.1f)); 
    indiceTableau[12]=PApplet.parseInt(0+(width*0.31f)+320+(height*0.1f));
    indiceTableau[13]=PApplet.parseInt(120+(width*0.31f)+320+(height*0.1f));
    indiceTableau[14]=PApplet.parseInt(240+(width*0.31f)+320+(height*0.1f));

    indiceTableau[15]=PApplet.parseInt(360+(width*0.31f)+480+(height*0.1f)); 
    indiceTableau[16]=PApplet.parseInt(480+(width*0.31f)+480+(height*0.1f));
    indiceTableau[17]=PApplet.parseInt(600+(width*0.31f)+480+(height*0.1f));
    indiceTableau[18]=PApplet.parseInt(0+(width*0.31f)+480+(height*0.1f)); 
    indiceTableau[19]=PApplet.parseInt(120+(width*0.31f)+480+(height*0.1f)); 


    indiceTableau[20]=PApplet.parseInt(240+(width*0.31f)+640+(height*0.1f));
    indiceTableau[21]=PApplet.parseInt(360+(width*0.31f)+640+(height*0.1f));
    indiceTableau[22]=PApplet.parseInt(480+(width*0.31f)+640+(height*0.1f));
    indiceTableau[23]=PApplet.parseInt(600+(width*0.31f)+640+(height*0.1f));
    indiceTableau[24]=PApplet.parseInt(0+(width*0.31f)+640+(height*0.1f));

    indiceTableau[25]=PApplet.parseInt(120+(width*0.31f)+800+(height*0.1f));
    indiceTableau[26]=PApplet.parseInt(240+(width*0.31f)+800+(height*0.1f));
    indiceTableau[27]=PApplet.parseInt(360+(width*0.31f)+800+(height*0.1f));
    indiceTableau[28]=PApplet.parseInt(480+(width*0.31f)+800+(height*0.1f));
    indiceTableau[29]=PApplet.parseInt(600+(width*0.31f)+800+(height*0.1f));


    Photo = new PImage[30];        
    IndicePhoto = new IntList();
    boutonAbandonner= new Button();
    boutonSuivant= new Button();
    boutonJouer= new Button();

    // random(0, 30) returns a float below 30, so after truncation x is an index from 0 to 29,
    // valid for indiceTableau.
    x= PApplet.parseInt(random(0, 30)); //creer un "numero" random ( X compris entre 0 et 30)

    // This is the index of the target grid cell; mousePressed draws a new one each time a game
    // starts.
    idDuCharlie= PApplet.parseInt(random(30));
  }


  /////////////////////::SETUP:

  public void setup () {

    /////////// Partie Musique ////////// 
    minim = new Minim(this); //initialise Minim pour pouvoir jouer la musique
    MusiqueHome=minim.loadFile("Qui-veut-gagner-des-millions.mp3");
    uneMusique=minim.loadFile("HolFix - Alternate History.mp3");//Chargement de la Musique

    // Image
    backgroundHome=loadImage("background.jpg");
    backgroundHome.resize(width, height);
    playpage=loadImage("playpage.jpg");
    playpage.resize(width, height);


    // Fills IndicePhoto with 0 to 29. Each value is a Photo index, and its list position is the
    // grid cell that shows it. The values are already ascending, so sort keeps this order until
    // mousePressed shuffles it.
    for (int i=0; i<30; i++) {
      IndicePhoto.append(i);
    }
    IndicePhoto.sort(); 

    page=0;  
    chargerImage();
    // The start here is followed by another in mousePressed, which resets startTime when a game
    // begins.
    chrono=new Timer();     //  pour pouvoir appeler le temps dans setup()              
    chrono.start();// pour compter le temps le temps
  }



  ////////////::Draw

  public void draw() {


    // Only one page is drawn per frame; page values other than 0 to 3 draw nothing.
    if (page==0)homePage();
    else if (page==1)transitionPage();
    else if (page==2)playPage();
    else if (page==3)endGamePage();
  }


  //////////   Gestion of Functions   //////////////////    

  class Button {  // pour faire des buttons avec le text au dessus de celui-ci
    int r, g, b; //couleur du bouton
    int px, py ; //  les positions de la position du bouton
    int largeur; 
    int hauteur; 
    int textSize;
    int strokeWeight=0;
    String nom="bouton"; 

    /**
     * Until dessiner is first called, the hit area in etreUnBouton is centred at (200, 300).
     */
    Button() {
      px=200;
      py=300;
      largeur=230;
      hauteur=85;
    }

    /**
     * Draws with rectMode(CENTER), so (x, y) is the centre, and stores x and y so later hit tests
     * follow the last drawn position. The colour r, g, b stays 0 unless a page sets it. The CENTER
     * mode stays in force for later drawing until something resets it.
     */
    public void dessiner(int x, int y, int textSize) { 
      px=x;
      py=y;    //  prend en parametre la position que l'on souhaite donné à notre bouton
      rectMode(CENTER);           
      stroke(0, 0, 0);                          
      strokeWeight(strokeWeight);       
      fill(r, g, b);         
      rect(x, y, largeur, hauteur);
      fill(0, 0, 0); 
      textSize(textSize); 
      textAlign(CENTER, CENTER);
      text(nom, x, y, largeur, hauteur);
    }    

    public boolean etreUnBouton(int x, int y) {
      // Uses largeur - largeur/2 for the far half so the span is exactly largeur or hauteur even
      // when odd: with hauteur 85 and py 300, y from 258 to 343 counts as inside.
      return x>=px-largeur/2&&x<=px+largeur-largeur/2&&y>=py-hauteur/2&&y<=py+hauteur-hauteur/2;
    }
  } 

  /////////////////Choix du charlie///////////////////////////////

  public int ChoixDuCharlie() {
    return indiceTableau[x];         //indiceTableau definit les positions fixées precedement
  }






  /**
   * Returns true only when the click falls in the grid cell numbered idDuCharlie. Since i is held
   * to 0-5 and idDuCharlie lies in 0-29, a match also forces j into 0-4, so no row test is needed.
   */
  public boolean etreCharlie(int x, int y) {
    int largeur = 120;
    int hauteur = 160;
    // Maps a click to a grid cell of 120x160 starting at (width*0.31, height*0.1). For example, a
    // click 250 px right and 170 px below that corner gives i=2, j=1 and n=1*6+2=8. floorDiv and the
    // test on i keep a click outside the grid off every cell.
    int i=Math.floorDiv(x - PApplet.parseInt(width*0.31f), largeur);
    int j=Math.floorDiv(y - PApplet.parseInt(height*0.1f), hauteur);
    int n=j*6+i;
    println("x="+x+", y="+y+", i="+i+", j="+j);
    println("n="+n+", idDuCharlie="+idDuCharlie+", IndicePhoto.get(idDuCharlie)="+IndicePhoto.get(idDuCharlie));
    if (i>=0 && i<6 && n==idDuCharlie) return true; 
    else return false;
  }

  /**
   * Measures milliseconds with millis(). start() restarts the count from zero, and stop() freezes
   * it, so getElapsedTime returns the frozen span until the next start.
   */
  class Timer {
    int startTime = 0, stopTime = 0;
    boolean running = false;  

    public void start() {
      startTime = millis();
      running = true;
    }
    public void stop() {
      stopTime = millis();
      running = false;
    }
    public int getElapsedTime() {
      int elapsed;
      if (running) {
        elapsed = (millis() - startTime);
      } else {
        elapsed = (stopTime - startTime);
      }
      return elapsed;
    }

    public int second() {
      // For 125000 ms elapsed, second gives 125 % 60 = 5 and minute gives 2; minutes wrap back to
      // 0 after 59.
      return (getElapsedTime() / 1000) % 60;
    }


    public int minute() {
      return (getElapsedTime() / (1000 * 60)) % 60;
    }
  }  



  ///////////////////  EndGameConditions ////////////////////////

  public void endGamePage() { 
    // Sets the button's colour and label on every frame before drawing it centred on screen.
    boutonSuivant.b=255;
    boutonSuivant.nom="Niveaux suivant";
    background(0, 0, 255);
    boutonSuivant.dessiner(width/2, height/2, 20);
  }




  /////////////// PAGES /////:
  public void homePage() {   //page 0
    MusiqueHome.play();     

    boutonJouer.dessiner(width/2, 746, 1);  
    background(backgroundHome);
  }

  public void chargerImage() {

    for (int i = 0; i < Photo.length; i++) {
      // Photo[i] is read from file (i+1).jpg, so indices 0-29 map to files 1.jpg to 30.jpg.
      Photo[i] = loadImage((i+1)+".jpg");
    }
  }



  public void playPage() {      //////////////Page 2:
    boutonAbandonner.largeur=300;
    boutonAbandonner.hauteur=130;
    boutonAbandonner.dessiner(PApplet.parseInt(width*0.12f), PApplet.parseInt(7.4f*height/8), 40);
    boutonAbandonner.etreUnBouton(mouseX, mouseY);
    background(playpage);
    int i=0; //indice de la photo affichée
    uneMusique.play();
    time();
    println( IndicePhoto); 

    // Draws 30 white 120x160 cell frames first, then the photos over them at each cell's top-left
    // corner. rectMode(CORNER) is reset here because Button.dessiner leaves CENTER in force.
    for (int y = 0; y < 5; y++) {

      for (int x = 0; x < 6; x++) {    

        rectMode(CORNER);
        stroke(0);                          
        fill(255, 255, 255);
        rect(x*120+(width*0.31f), y*160+(height*0.1f), 120, 160);
      }
    }



    // i walks the cells row by row, so cell y*6+x shows Photo[IndicePhoto.get(i)], the same
    // numbering etreCharlie uses for clicks.
    for (int y = 0; y < 5; y++) {

      for (int x = 0; x < 6; x++) {    
        image(Photo[IndicePhoto.get(i)], x*120+(width*0.31f), y*160+(height*0.1f));  
        i++;
      }
    }
    // Shows the name of the photo in the target cell: cell idDuCharlie holds
    // Photo[IndicePhoto.get(idDuCharlie)], whose name has the same index.
    text(nom[IndicePhoto.get(idDuCharlie)], 200, 300);
  }

  public void time() {
    fill(0);
    textAlign(CENTER);
    textSize(50);
    // nf pads each part to two digits, so 2 minutes 5 seconds shows as 02:05 near the top right.
    text(nf(chrono.minute(), 2)+":"+ nf(chrono.second(), 2), width*0.88f, height*0.15f);
  }///

  /**
   * A click acts on one page only: the click on Jouer that sets page 2 is not tested by the two
   * checks below.
   */
  public void mousePressed() {
    if (boutonJouer.etreUnBouton(mouseX, mouseY) && page==0)
    {
      MusiqueHome.pause(); 
      // Shuffling and drawing a new idDuCharlie give each game a different layout and target; the
      // timer restarts from zero.
      IndicePhoto.shuffle(); 
      idDuCharlie= PApplet.parseInt(random(30));
      chrono.start();  
      page=2;
    } else if (boutonAbandonner.etreUnBouton(mouseX, mouseY) && page==2)
    {
      // Giving up and finding the right cell end the same way: the music is paused, the timer is
      // frozen and the home page returns.
      uneMusique.pause();
      page=0;   
      chrono.stop();
    } else if (etreCharlie(mouseX, mouseY) && page==2)
    {
      uneMusique.pause();
      page=0;
      chrono.stop();
    }
  }



  /**
   * Changes the abandon button's colour and label, and its later draws on the play page keep them,
   * while the button drawn here is boutonSuivant.
   */
  public void transitionPage() {
    boutonAbandonner.g=255;
    boutonAbandonner.nom="Abandonner ?";
    background(0, 255, 0);
    boutonSuivant.dessiner(width/2, height/2, 30); 
  }


  static public void main(String[] passedArgs) {
    // Passes the class name to PApplet.main, followed by any command-line arguments, so Processing
    // builds and runs this sketch.
    String[] appletArgs = new String[] { "Ou_est_charlie_2_0" };
    if (passedArgs != null) {
      PApplet.main(concat(appletArgs, passedArgs));
    } else {
      PApplet.main(appletArgs);
    }
  }
}
