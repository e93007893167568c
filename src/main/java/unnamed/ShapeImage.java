/*
 * Shows an image scaled into a rectangle in logical plot coordinates and edits it through script
 * commands. The picture comes from a file through QnCustomWindow, from a snapshot of an AWT
 * component, or, for "*", from the graphic plane itself. PaintShape maps position and size to
 * device pixels on each repaint. When fill is on, it draws the image over the fill colour.
 * ParseCommand parses creation arguments or one operation and routes them to the setters and
 * SetImage.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.util.StringTokenizer;

/**
 * handles a image
 */
public class ShapeImage extends PlotGraph implements ShapableGraph

{

    /**
     * Stored and returned only through SetInvertedColor and GetInvertedColor; PaintShape does not
     * use it.
     */
    private Color m_color_inverted=Color.red;

    private Image img;
    private String m_name="";
    private String m_file="";
    private boolean m_visible=true;

    // path to the image default
    private static final String m_path_img="images/";

    // default image name
    private static final String m_defaul_name_img="queen_icon.gif";

    /**
     * Logical position of the corner passed to drawImage as x, y, and the logical width and
     * height; the default is a 1 by 1 box at (-1, 1).
     */
    private double m_imax1=-1.0, m_imay1=1.0, m_imaw =1.0, m_imah =1.0;
    /**
     * When true, the image is drawn with m_color as its background colour.
     */
    private boolean m_fill=false;
    private Color m_color=Color.yellow;
    private boolean m_invert=false;

    @Override
    public boolean GetPaintInvert(){
        return m_invert;
    }

    @Override
    public void SetPaintInvert(boolean invert){
        m_invert=invert;
    }

    /**
     * image type
     */
    @Override
    public String GetSType()
    {
    return "image";
    }

    @Override
    public void SetVisible(boolean visible){
        m_visible=visible;
    }


    // sets the coordinates
    public void SetCoor(double x, double y){
        m_imax1=x;
        m_imay1=y;
    }

    // takes the image from a component
    public void SetImage(Component comp){
        // Makes an offscreen image of the component's size and paints the component into it
        // through update. AWT returns null when the component cannot supply an image, and the old
        // image is then kept.
        img = comp.createImage(comp.getSize().width, comp.getSize().height);
        if (img==null) return;
        comp.update(img.getGraphics());
    }

    /**
     * The name passes through RMacros before the file is loaded. If loading yields null,
     * PaintShape draws nothing.
     */
    public void SetImage(String file){
        m_file=RMacros(file);
        img=QnCustomWindow.GetImageFromFile(m_file);
    }

    // change the image size
    public void SetSize(double w, double h)
        {
        // A width or height of zero or below is ignored and the previous value stays.
        if (w>0)m_imaw = w;
        if (h>0) m_imah = h;
        }


     public String GetName() {
         return m_name;
        }

    @Override
    // change the color of the drawn image
    public void SetColor(Color col)
        {
        m_color = col;
        }

    /**
     * get the width of the drawn image
     */
    public double GetW()
        {
        return m_imaw;
        }

    /**
     *  get heigh of the drawn image
     */
    public double GetH()
        {
        return m_imah;
        }


    ShapeImage()
        {
        // With no name, the default icon name is used as both the name and the file to load.
        this(m_defaul_name_img);
        }

    ShapeImage(String name){
        // Uses the name also as the image file.
        this(name,name);
        SetInvertedColor(m_inverted_color);
    }

    // create from a given image
    ShapeImage(String name, String file){
        m_name=name;
        SetImage(file);

    }

    // create in a given coordinate
    ShapeImage(String name, String image, double x, double y)
        {
        this(name,image);
        m_imax1 = x;
        m_imay1 = y;
        }

    // create in a given coordinate
    ShapeImage(String name, double x, double y)
        {
        this(name,name,x,y);
        }


    // create in a given coordinate
    ShapeImage(String name, String image, double x, double y, Color color)
        {
        this(name,image,x,y);
        // A null colour turns fill off; any other colour becomes the fill colour and turns fill
        // on.
        if (color==null) m_fill=false;
        else
            {
            SetColor(color);
            SetFill(true);
            }
        }

    // create in a given coordinate
    ShapeImage(String name, double x, double y, Color color)
        {
        this(name,name,x,y,color);
        }

    // create in a given coordinate
    ShapeImage(String name, double x, double y, double w, double h, Color color)
        {
        this(name,name,x,y,w,h,color);
        }

    // create in a given coordinate
    ShapeImage(String name, String image, double x, double y, double w, double h, Color color)
        {
        this(name,image,x,y,w,h);
        if (color==null) m_fill=false;
        else
            {
            SetColor(color);
            SetFill(true);
            }
        }

    // create in a given coordinate
    ShapeImage(String name, double x, double y, double w, double h)
        {
        this(name,name,x,y,w,h);
        }


    // create in a given coordinate
    ShapeImage(String name, String image, double x, double y, double w, double h)
        {
        this(name,image,x,y);
        // Width and height are stored directly here, without the positive check that SetSize
        // makes.
        m_imaw=w;
        m_imah=h;
        }


    // create in a given coordinate
    ShapeImage(Component comp, double x, double y)
        {
        m_imax1 = x;
        m_imay1 = y;
        // The component's pixel size is converted to logical units, so at the current scale the
        // snapshot is drawn at its own pixel size.
        m_imaw=LogicalDistanceX(comp.getSize().width);
        m_imah=LogicalDistanceY(comp.getSize().height);
        SetImage(comp);
        }

    // paint the new image
    @Override
    public void PaintShape(Graphics g)
        {

        if (!m_visible)
            return;

        if (img==null)
            return;

        // Position and size are converted from logical to device values on every paint, so zooming
        // or panning the plot moves and rescales the image. The graphic plane serves as the
        // ImageObserver.
        int x=GetDx(m_imax1);
        int y=GetDy(m_imay1);
        int w=DeviceDistanceX(m_imaw);
        int h=DeviceDistanceY(m_imah);

        if (!m_fill)
            g.drawImage(img,x,y,w,h,GetGraphicPlane());
        else
            g.drawImage(img,x,y,w,h,m_color,GetGraphicPlane());

        }


    @Override
    public boolean ProcessMouseEvent(int type, double x, double y, int clicks, int click_mode)
        {
        return false;
        }


    // parse the commands
    @Override
    public boolean ParseCommand(StringTokenizer nexto, String A, boolean New)
        {
        // local variables
        String file;
        // Creation needs at least a file, x and y, and then optionally accepts width, height and a
        // fill colour. Size defaults to 1 by 1.
        if (New)
            {
            // local variables
            double x,y,w,h;
            x=y=0;
            w=h=1;
            Color m_color = this.m_color;

            // get the new coordinate
            if (nexto.countTokens()<3)
                {
                SetError(m_name+" command error, not enough parameters setting shape :"+ GetSType());
                return false;
                }
            file=nexto.nextToken();
            x=Eval(nexto.nextToken());
            if (LookForErrorJep()) return false;
            y=Eval(nexto.nextToken());
            if (LookForErrorJep()) return false;
            if (nexto.hasMoreTokens())
                {
                w=Eval(nexto.nextToken());
                if (LookForErrorJep()) return false;
                }
            if (nexto.hasMoreTokens())
                {
                h=Eval(nexto.nextToken());
                if (LookForErrorJep()) return false;
                }
            // Sets the fill colour, falling back to white, but does not turn fill on.
            if (nexto.hasMoreTokens())
                {
                // fill color
                SetColor(GetTheColor(GetTheRestOfTheString(A,6),Color.white));
                }
            // Position and size are applied before the image source is resolved, so they take
            // effect even when the component lookup below finds nothing.
            SetCoor(x,y);
            SetSize(w,h);
            // "*" grabs the plane's current content. A registered component name takes a snapshot
            // of that component. Anything else is loaded as a file.
            if (file.equals("*"))
                {
                // to grab the plane content and get an image
                SetImage(GetGraphicPlane());
                }
            else
                if (QnCustomWindow.IsComponent(file))
                    {
                    Component comp=QnCustomWindow.GetComponent(file);
                    // An unresolved component still counts as success and leaves the previous
                    // image in place.
                    if (comp==null) return true;
                    SetImage(comp);
                    }
                else
                    {
                    // regular image file
                    SetImage(file);
                    }

            return true;
            }

        // look for the operation
        if (nexto.countTokens()<1)
            {
            SetError(m_name+" command error, not enough parameters setting shape :"+GetSType());
            return false;
            }
        String operation=RMacros(nexto.nextToken());


        // change the image position
        if (operation.equalsIgnoreCase("coor"))
            {
            if (nexto.countTokens()<2)
                {
                SetError(m_name+" command error, not enough parameters on shape arrow peration:"+operation);
                return false;
                }
            double x=Eval(nexto.nextToken());
            if (LookForErrorJep()) return false;
            double y=Eval(nexto.nextToken());
            if (LookForErrorJep()) return false;
            SetCoor(x,y);
            }
        else
            // change the image size
            if (operation.equalsIgnoreCase("size"))
                {
                if (nexto.countTokens()<2)
                    {
                    SetError(m_name+" command error, not enough parameters on shape arrow peration:"+operation);
                    return false;
                    }
                // Abs makes both values positive, so a negative size is mirrored to positive and a
                // zero size is ignored by SetSize.
                double w=Eval(nexto.nextToken());
                w=Math.abs(w);
                if (LookForErrorJep()) return false;
                double h=Eval(nexto.nextToken());
                h=Math.abs(h);
                if (LookForErrorJep()) return false;
                SetSize(w,h);
                }
            else
            // show the image
            if (operation.equalsIgnoreCase("on"))
                {
                SetVisible(true);
                }
            else
            // hide the image
            if (operation.equalsIgnoreCase("off"))
                {
                SetVisible(false);
                }
            else
            // set fill mode of the image
            if (operation.equalsIgnoreCase("fillon"))
                {
                SetFill(true);
                }
            else
            // set not fill mode of the image
            if (operation.equalsIgnoreCase("filloff"))
                {
                SetFill(false);
                }
            else
            // change the fill color
            if (operation.equalsIgnoreCase("color"))
                {
                if (nexto.countTokens()<1)
                    {
                    SetError(m_name+" command error, not enough parameters on shape arrow peration:"+operation);
                    return false;
                    }
                // The rest of A is resolved as the fill colour, with the current colour as the
                // fallback; the fill mode is not changed.
                SetColor(GetTheColor(GetTheRestOfTheString(A,4),GetTheColor()));
                }
            else
            // change the image reverse (inverted) color
            if (operation.equalsIgnoreCase("rcolor"))
                {
                if (nexto.countTokens()<1)
                    {
                     SetError(m_name+" command error, not enough parameters on shape "+ GetSType()+" peration:"+operation);
                    return false;
                    }
                SetInvertedColor(GetTheColor(GetTheRestOfTheString(A,4),GetTheColor()));
                }
            else
            // change the image in the plane
            if (operation.equalsIgnoreCase("image"))
                {
                if (nexto.countTokens()<1)
                    {
                    SetError(m_name+" command error, not enough parameters on shape "+ GetSType()+" peration:"+operation);
                    return false;
                    }
                // Unlike creation, the name passes through RMacros before the "*" and component
                // checks.
                file=RMacros(nexto.nextToken());
                if (file.equals("*"))
                    {
                    // to grab the plane content and get an image
                    SetImage(GetGraphicPlane());
                    }
                else
                    if (QnCustomWindow.IsComponent(file))
                        {
                        Component comp=QnCustomWindow.GetComponent(file);
                        if (comp==null) return true;
                        SetImage(comp);
                        }
                    else
                        {
                        // regular image file
                        SetImage(file);
                        }
                }
            else
                {
                // Any unknown operation is reported and makes the command fail.
                SetError(m_name+" command error, shape "+GetSType()+ " option does not exist:"+operation);
                return false;
                }

        return true;
        }

    @Override
    public void SetInvertedColor(Color color){
        m_color_inverted=color;
    }

    @Override
    public Color GetInvertedColor(){
            return m_color_inverted;
        }

    /**
     * Only switches fill on or off; the colour is kept from SetColor.
     */
    public void SetFill(boolean fill)
         {
         m_fill=fill;
         }

}
