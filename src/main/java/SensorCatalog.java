/*
 * Fetches every sensor on the device once, when the catalog is built, and reports the count and
 * each sensor's short quantity name.
 */
import javax.microedition.sensor.SensorInfo;
import javax.microedition.sensor.SensorManager;

public final class SensorCatalog {
    private SensorInfo[] sensors = SensorManager.findSensors(null, null); 
    
    public final int sensorCount() {
        return sensors.length; 
    }
     
    public final String getQuantityName(int i) {
        // Keeps the text after the last dot; with no dot, lastIndexOf gives -1, so the whole
        // quantity is returned.
        return sensors[i].getQuantity().substring(sensors[i].
            getQuantity().lastIndexOf('.') + 1);
    }

}
