import static org.junit.jupiter.api.Assertions.*;

import ddf.minim.AudioListener;
import java.util.concurrent.Semaphore;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import processing.core.PApplet;
import processing.event.MouseEvent;

/**
 * Chaque test lance le vrai sketch, comme main, et clique par le chemin des vrais clics. Sans carte
 * son, le peripherique nul joue d'un coup la seconde de silence : une musique lancee se lit donc a sa
 * position, et non a isPlaying().
 */
class Ou_est_charlie_2_0Test {

  Ou_est_charlie_2_0 jeu;

  void lancer() {
    jeu = new Ou_est_charlie_2_0();
    PApplet.runSketch(new String[] { "Ou_est_charlie_2_0" }, jeu);
    attendre(3);
  }

  void attendre(int images) {
    int fin = jeu.frameCount + images;
    long limite = System.currentTimeMillis() + 20000;
    while (jeu.frameCount < fin && System.currentTimeMillis() < limite) {
      try {
        Thread.sleep(10);
      } 
      catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
    }
    assertTrue(jeu.frameCount >= fin, "le sketch ne dessine pas");
  }

  void cliquer(int x, int y) {
    jeu.postEvent(new MouseEvent(null, System.currentTimeMillis(), MouseEvent.PRESS, 0, x, y, PApplet.LEFT, 1));
    attendre(2);
  }

  void cliquerCase(int n) {
    cliquer(PApplet.parseInt(jeu.width*0.31f) + n%6*120 + 60, PApplet.parseInt(jeu.height*0.1f) + n/6*160 + 80);
  }

  void jouer() {
    cliquer(jeu.width/2, 746);
    assertEquals(2, jeu.page);
    attendre(2);
  }

  @AfterEach
  void arreter() {
    if (jeu != null) jeu.noLoop();
  }

  @Test
  void demarrer() {
    lancer();
    for (int i = 0; i < 30; i++) assertNotNull(jeu.Photo[i]);
    assertEquals(jeu.width, jeu.backgroundHome.width);
    assertEquals(jeu.height, jeu.playpage.height);
    assertNotNull(jeu.MusiqueHome);
    assertNotNull(jeu.uneMusique);
    assertEquals(0, jeu.page);
    assertTrue(jeu.chrono.running);
  }

  @Test
  void pageAccueil() {
    lancer();
    assertTrue(jeu.MusiqueHome.position() > 0);
    assertEquals(jeu.backgroundHome.get(0, 0), jeu.get(0, 0));
    assertEquals(jeu.width/2, jeu.boutonJouer.px);
    assertEquals(746, jeu.boutonJouer.py);
  }

  @Test
  void cliquerSurJouer() {
    lancer();
    // La cible tiree par le clic sur Jouer est la case sous ce clic : la partie doit rester ouverte.
    int sousLeClic = (746 - PApplet.parseInt(jeu.height*0.1f)) / 160 * 6 + (jeu.width/2 - PApplet.parseInt(jeu.width*0.31f)) / 120;
    int graine = 0;
    do {
      jeu.randomSeed(++graine);
    } while (PApplet.parseInt(jeu.random(30)) != sousLeClic);
    jeu.randomSeed(graine);
    int avant = jeu.millis();
    jouer();
    assertEquals(sousLeClic, jeu.idDuCharlie);
    assertFalse(jeu.MusiqueHome.isPlaying());
    assertTrue(jeu.chrono.startTime >= avant);
    int[] indices = jeu.IndicePhoto.array();
    java.util.Arrays.sort(indices);
    for (int i = 0; i < 30; i++) assertEquals(i, indices[i]);
  }

  @Test
  void pageDeJeu() {
    lancer();
    jouer();
    assertTrue(jeu.uneMusique.position() > 0);
    int x = PApplet.parseInt(jeu.width*0.31f), y = PApplet.parseInt(jeu.height*0.1f);
    assertEquals(jeu.Photo[jeu.IndicePhoto.get(29)].get(119, 159), jeu.get(x + 5*120 + 119, y + 4*160 + 159));
    assertEquals(jeu.playpage.get(0, 0), jeu.get(x + 6*120 + 1, y));
    assertEquals(PApplet.parseInt(jeu.width*0.12f), jeu.boutonAbandonner.px);
  }

  @Test
  void trouverLaCible() {
    lancer();
    jouer();
    cliquerCase((jeu.idDuCharlie + 1) % 30);
    assertEquals(2, jeu.page);
    // Retenue dans samples(), la sortie du son ne lit plus la musique du jeu : playPage la relance a
    // chaque image, et seul le clic gagnant peut la mettre en pause.
    Semaphore retenue = new Semaphore(0);
    jeu.uneMusique.addListener(new AudioListener() {
      public void samples(float[] mono) {
        retenue.acquireUninterruptibly();
      }
      public void samples(float[] gauche, float[] droite) {
        retenue.acquireUninterruptibly();
      }
    });
    attendre(3);
    assertTrue(retenue.hasQueuedThreads());
    assertTrue(jeu.uneMusique.isPlaying());
    cliquerCase(jeu.idDuCharlie);
    assertEquals(0, jeu.page);
    assertFalse(jeu.uneMusique.isPlaying());
    assertFalse(jeu.chrono.running);
    retenue.release(Integer.MAX_VALUE);
  }

  @Test
  void abandonner() {
    lancer();
    jouer();
    cliquer(PApplet.parseInt(jeu.width*0.12f), PApplet.parseInt(7.4f*jeu.height/8));
    assertEquals(0, jeu.page);
    assertFalse(jeu.uneMusique.isPlaying());
    int temps = jeu.chrono.getElapsedTime();
    attendre(10);
    assertEquals(temps, jeu.chrono.getElapsedTime());
  }

  @Test
  void reglesDuChronoDuBoutonEtDeLaGrille() {
    jeu = new Ou_est_charlie_2_0();
    Ou_est_charlie_2_0.Timer chrono = jeu.new Timer();
    chrono.stopTime = 125000;
    assertEquals("02:05", PApplet.nf(chrono.minute(), 2) + ":" + PApplet.nf(chrono.second(), 2));

    // Bouton de 230x85 centre en (200, 300) : de 85 a 315 et de 258 a 343 inclus.
    Ou_est_charlie_2_0.Button bouton = jeu.new Button();
    assertTrue(bouton.etreUnBouton(85, 258) && bouton.etreUnBouton(315, 343));
    assertFalse(bouton.etreUnBouton(84, 300) || bouton.etreUnBouton(316, 300));
    assertFalse(bouton.etreUnBouton(200, 257) || bouton.etreUnBouton(200, 344));

    // Grille en (595, 108) sur un ecran 1920x1080 : 250 px a droite et 170 px plus bas, case 8.
    jeu.width = 1920;
    jeu.height = 1080;
    for (int i = 0; i < 30; i++) jeu.IndicePhoto.append(i);
    jeu.idDuCharlie = 8;
    assertTrue(jeu.etreCharlie(595 + 250, 108 + 170));
    assertFalse(jeu.etreCharlie(595 + 239, 108 + 170));
    assertFalse(jeu.etreCharlie(595 + 250, 108 + 159));
    // Hors de la grille, aucune case : a droite, pas de report sur la ligne suivante ; a gauche et
    // au-dessus, pas d'arrondi vers la case 0.
    assertFalse(jeu.etreCharlie(595 + 8*120 + 10, 108 + 10));
    jeu.idDuCharlie = 0;
    assertFalse(jeu.etreCharlie(595 - 10, 108 + 10) || jeu.etreCharlie(595 + 10, 108 - 10));
  }
}
