package unnamed;

/**
 * Holds only a visibility flag and a name.
 */
class QnObject3D {

 private boolean
     m_visible=true; //There two atributes
 private String m_name="";
}
