/*
 * Stand-in for the device's JSR-256 (Mobile Sensor) API, which no registry
 * serves and MicroEmulator lacks: a sensor's description, with the member
 * that SensorCatalog calls.
 */
package javax.microedition.sensor;

public interface SensorInfo {

  String getQuantity();
}
