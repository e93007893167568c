/*
 * Declares shared constants for custom components: orientation codes, background modes (normal,
 * gradient, pattern) and short strings that name component kinds such as button, list, panel,
 * window and frame. GetType lets a component report its kind as a string.
 */
package unnamed;

interface QnCustomComponent
{
 static final int HORIZONTAL = 1;
 static final int VERTICAL = 2;

 static final int BG_NORMAL=1;
 static final int BG_GRADIENT=2;
 static final int BG_PATTERN=3;




 static final String IMAGE="image";
 static final String BUTTON="button";
 static final String TEXTFIELD="text";
 static final String TEXTAREA = "textarea";
 static final String CHECKBOX="checkbox";
 static final String RADIOBUTTON="rbutton";
 static final String SCROLLBAR="scroll";
 static final String LABEL="label";
 static final String CHOICE="choice";
 static final String LIST="list";
 static final String CARDPANEL="cpanel";
 static final String FLOWPANEL="fpanel";
 static final String BORDERPANEL="bpanel";
 static final String GRIDPANEL="gpanel";
 static final String RADIOGRIDPANEL="rgpanel";
 static final String WINDOW="window";
 static final String ANIMATION = "animation";
 static final String SCROLLPANEL="spanel";
 static final String MENU="menu";
 static final String FRAME="frame";

 String GetType();



}
