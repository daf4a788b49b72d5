/*
 * Stand-in for the device's JSR-256 (Mobile Sensor) API, which no registry
 * serves and MicroEmulator lacks. Not a device: it holds the sensors of an
 * assumed phone and finds them by quantity and context type.
 */
package javax.microedition.sensor;

import java.util.Vector;

public final class SensorManager {

  // quantity and context type of each sensor of the stand-in device
  private static final String[][] SENSORS = {
    { "acceleration", "device" },
    { "battery_charge", "device" },
    { "com.example.sensor.ambient_light", "ambient" }
  };

  private SensorManager() {
  }

  /**
   * The sensors with the given quantity and context type; null matches any.
   */
  public static SensorInfo[] findSensors(String quantity, String contextType) {
    Vector found = new Vector();
    for (int i = 0; i < SENSORS.length; i++) {
      if ((quantity == null || quantity.equals(SENSORS[i][0]))
          && (contextType == null || contextType.equals(SENSORS[i][1]))) {
        final String sensorQuantity = SENSORS[i][0];
        found.addElement(new SensorInfo() {
          public String getQuantity() {
            return sensorQuantity;
          }
        });
      }
    }
    SensorInfo[] sensors = new SensorInfo[found.size()];
    found.copyInto(sensors);
    return sensors;
  }
}
