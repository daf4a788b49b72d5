/*
 * Stand-in for the device's JSR-184 (Mobile 3D Graphics) renderer, which no
 * registry serves and MicroEmulator lacks. Not a renderer: it only reports
 * the features of an assumed device, the members that Paska calls.
 */
package javax.microedition.m3g;

import java.util.Hashtable;

public class Graphics3D {

  private Graphics3D() {
  }

  /**
   * Features of the stand-in renderer, each a Boolean.
   */
  public static Hashtable getProperties() {
    Hashtable properties = new Hashtable();
    properties.put("supportAntialiasing", Boolean.FALSE);
    properties.put("supportTrueColor", Boolean.TRUE);
    properties.put("supportDithering", Boolean.FALSE);
    properties.put("supportMipmapping", Boolean.TRUE);
    properties.put("supportPerspectiveCorrection", Boolean.TRUE);
    properties.put("supportLocalCameraLighting", Boolean.FALSE);
    return properties;
  }
}
