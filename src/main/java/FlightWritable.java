import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import org.apache.hadoop.io.Writable;

/**
 * One flight record as FlightMapper reads it from a CSV line: passengers, date and flight number.
 */
public class FlightWritable implements Writable {

    private int passengersCount;
    private String flightDate;
    private String flightNumber;

    // The count is given by FlightMapper but read by nobody, so it is not kept.
    public void set(String passengers, int count, String flightDate, String flightNumber) {
        // Throws NumberFormatException if passengers is not a plain integer.
        this.passengersCount = Integer.parseInt(passengers);
        this.flightDate = flightDate;
        this.flightNumber = flightNumber;
    }

    public int getPassengersCount() {
        return passengersCount;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        // Order must match readFields; writeUTF fails on null, so both strings must be set first.
        out.writeInt(passengersCount);
        out.writeUTF(flightDate);
        out.writeUTF(flightNumber);
    }

    @Override
    public void readFields(DataInput in) throws IOException {
        // Every field is overwritten, so a reused instance keeps nothing from its previous record.
        passengersCount = in.readInt();
        flightDate = in.readUTF();
        flightNumber = in.readUTF();
    }
}
