/*
 * AWT canvas that loads an image file by path and draws it centred in its area, repainting
 * whenever image loading reports progress.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

class PhotoPanel extends Canvas implements ImageObserver {

    private Image img;
    private String m_path = "";

    PhotoPanel(String path) {
        m_path = path;
        try {
            img = Toolkit.getDefaultToolkit().getImage(m_path);
        }
        catch(Exception ex) {
            PlotGraph.SetError(ex.toString());
            return;
        }
        // The size is set only when getImage did not throw.
        setSize(200,230);
    }

    public void paint(Graphics g) {
        // While the image is still loading, getWidth and getHeight return -1, so the first offsets
        // are based on that until a later repaint.
        int x_end = (getSize().width - img.getWidth(this)) / 2;
        int y_end = (getSize().height - img.getHeight(this)) / 2;
        g.drawImage(img,x_end, y_end, this);
    }

    public boolean imageUpdate(Image img, int infoflags,
                               int x, int y, int width, int height) {
        repaint();
        // Returning true asks the toolkit to keep sending updates.
        return true;
    }
}
