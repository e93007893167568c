/*
 * Stand-in for FileSaveManager of the package edu.spiro, which no registry serves; written for
 * this project from its caller, Comp_MSpiro, which hands one to SpiroApplet: it writes a design
 * (its settings as text) to a file.
 */
package edu.spiro;

import java.io.FileWriter;
import java.io.IOException;

public class FileSaveManager
{
 public FileSaveManager(){}

 public boolean Save(String file,String text)
 {
  try{
   FileWriter w=new FileWriter(file);
   w.write(text+"\n");
   w.close();
   return true;
  }catch(IOException e){return false;}
 }
}
