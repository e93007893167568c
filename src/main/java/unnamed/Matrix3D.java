package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A 3D affine transform: a 3x3 part and a translation. It is built step by step; unit starts it,
 * and each translate, scale, rotation and mult acts after the transform already held, so
 * "translate to the centre, mult by the rotation, scale, translate to the screen" reads in the
 * order the steps are applied to a point. Angles are in degrees.
 */
class Matrix3D
{
 double xx,xy,xz,xo;
 double yx,yy,yz,yo;
 double zx,zy,zz,zo;

 Matrix3D()
 {
  unit();
 }

 void unit()
 {
  xx=1; xy=0; xz=0; xo=0;
  yx=0; yy=1; yz=0; yo=0;
  zx=0; zy=0; zz=1; zo=0;
 }

 void translate(double x,double y,double z)
 {
  // Only the translation changes, so the shift acts after the transform already held: p -> M p + o
  // + (x,y,z).
  xo+=x;
  yo+=y;
  zo+=z;
 }

 void scale(double fx,double fy,double fz)
 {
  // Whole rows are scaled, translation included, so the scale also acts after the transform
  // already held.
  xx*=fx; xy*=fx; xz*=fx; xo*=fx;
  yx*=fy; yy*=fy; yz*=fy; yo*=fy;
  zx*=fz; zy*=fz; zz*=fz; zo*=fz;
 }

 // Turns y towards z.
 void xrot(double deg)
 {
  double c=Math.cos(Math.toRadians(deg)),s=Math.sin(Math.toRadians(deg));
  // The new rows come from the old ones before either is overwritten.
  double nyx=yx*c-zx*s,nyy=yy*c-zy*s,nyz=yz*c-zz*s,nyo=yo*c-zo*s;
  zx=yx*s+zx*c; zy=yy*s+zy*c; zz=yz*s+zz*c; zo=yo*s+zo*c;
  yx=nyx; yy=nyy; yz=nyz; yo=nyo;
 }

 // Turns z towards x.
 void yrot(double deg)
 {
  double c=Math.cos(Math.toRadians(deg)),s=Math.sin(Math.toRadians(deg));
  double nxx=xx*c+zx*s,nxy=xy*c+zy*s,nxz=xz*c+zz*s,nxo=xo*c+zo*s;
  zx=zx*c-xx*s; zy=zy*c-xy*s; zz=zz*c-xz*s; zo=zo*c-xo*s;
  xx=nxx; xy=nxy; xz=nxz; xo=nxo;
 }

 // Turns x towards y.
 void zrot(double deg)
 {
  double c=Math.cos(Math.toRadians(deg)),s=Math.sin(Math.toRadians(deg));
  double nxx=xx*c-yx*s,nxy=xy*c-yy*s,nxz=xz*c-yz*s,nxo=xo*c-yo*s;
  yx=xx*s+yx*c; yy=xy*s+yy*c; yz=xz*s+yz*c; yo=xo*s+yo*c;
  xx=nxx; xy=nxy; xz=nxz; xo=nxo;
 }

 // Applies m after this transform.
 void mult(Matrix3D m)
 {
  // Each new row is m's row times this transform's columns, with m's translation added last. The
  // result is m applied after this transform.
  double nxx=m.xx*xx+m.xy*yx+m.xz*zx,nxy=m.xx*xy+m.xy*yy+m.xz*zy,nxz=m.xx*xz+m.xy*yz+m.xz*zz,nxo=m.xx*xo+m.xy*yo+m.xz*zo+m.xo;
  double nyx=m.yx*xx+m.yy*yx+m.yz*zx,nyy=m.yx*xy+m.yy*yy+m.yz*zy,nyz=m.yx*xz+m.yy*yz+m.yz*zz,nyo=m.yx*xo+m.yy*yo+m.yz*zo+m.yo;
  double nzx=m.zx*xx+m.zy*yx+m.zz*zx,nzy=m.zx*xy+m.zy*yy+m.zz*zy,nzz=m.zx*xz+m.zy*yz+m.zz*zz,nzo=m.zx*xo+m.zy*yo+m.zz*zo+m.zo;
  xx=nxx; xy=nxy; xz=nxz; xo=nxo;
  yx=nyx; yy=nyy; yz=nyz; yo=nyo;
  zx=nzx; zy=nzy; zz=nzz; zo=nzo;
 }

 // Transforms n points given as x,y,z triples in v into the integer triples of tv.
 void transform(double v[],int tv[],int n)
 {
  for(int i=0;i<3*n;i+=3)
  {
   double x=v[i],y=v[i+1],z=v[i+2];
   // (int) truncates toward zero: 2.9 gives 2 and -2.9 gives -2. tv must hold 3*n values.
   tv[i]=(int)(x*xx+y*xy+z*xz+xo);
   tv[i+1]=(int)(x*yx+y*yy+z*yz+yo);
   tv[i+2]=(int)(x*zx+y*zy+z*zz+zo);
  }
 }

 // Transforms each QnVertex3d of the table and hands it its new position.
 void transform(Hashtable vertexes)
 {
  for(Enumeration e=vertexes.elements();e.hasMoreElements();)
  {
   QnVertex3d p=(QnVertex3d)e.nextElement();
   double x=p.GetX(),y=p.GetY(),z=p.GetZ();
   p.Syncronize((int)(x*xx+y*xy+z*xz+xo),(int)(x*yx+y*yy+z*yz+yo),(int)(x*zx+y*zy+z*zz+zo));
  }
 }
}
