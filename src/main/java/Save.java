/*
 * Persists a single int setting in the MIDP record store named "Save", encoded as the four bytes
 * DataOutputStream writes. LoadSetting opens the store, seeds it with 0 when empty or else decodes
 * record 1, then closes it. SaveSetting encodes its argument and overwrites record 1, so
 * LoadSetting must have run first to create that record. Stream and record store failures are
 * swallowed, leaving loads at 0.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Save {
    /**
     * Only valid between each method's own open and close calls.
     */
    private static RecordStore SaveStore;  
    static int LoadSetting(){
        int g = 0;
        try{
                SaveStore = RecordStore.openRecordStore("Save",true);
                // Seeding 0 creates the record that SaveSetting's setRecord later replaces.
                if (SaveStore.getNumRecords()==0){
                    ByteArrayOutputStream byteOS = new ByteArrayOutputStream();
                    DataOutputStream dataOS = new DataOutputStream(byteOS);
                    // a failed first write is ignored so the store still gets closed
                    try{
                        byte[] b;
                        try{
                            dataOS.writeInt(g);
                            b = byteOS.toByteArray();
                            dataOS.close();
                        }catch (IOException ee){
                            // Rethrowing lets the handler below skip addRecord.
                            throw new RecordStoreException();
                        }
                        SaveStore.addRecord(b, 0, b.length);
                    }catch (RecordStoreException ee){
                    }
                }
                else{
                    byte[] b;
                    // Only the first record is read.
                    b = SaveStore.getRecord(1);
                    try{
                        ByteArrayInputStream byteIS = new ByteArrayInputStream(b);
                        DataInputStream dataIS = new DataInputStream(byteIS);
                        g = (dataIS.readInt());
                        dataIS.close();
                    }catch (IOException ee){
                    }
                }
                SaveStore.closeRecordStore();
            }catch(RecordStoreException ex){
            }
        return g;
    }
    static void SaveSetting(int g){
        try{   
            byte[] b;
            try{
                ByteArrayOutputStream byteOS = new ByteArrayOutputStream();
                DataOutputStream dataOS = new DataOutputStream(byteOS);
                dataOS.writeInt(g);
                b = byteOS.toByteArray();
                dataOS.close();
            }catch (IOException e){
                // Skips opening the store when encoding fails.
                throw new RecordStoreException();
            }
            SaveStore = RecordStore.openRecordStore("Save",true); 
            try{
                // Fails if record 1 does not exist, and then nothing is saved.
                SaveStore.setRecord(1, b, 0, b.length);
            }finally{
                SaveStore.closeRecordStore();
            }
        }catch(RecordStoreException ex){
        }
    }
}
