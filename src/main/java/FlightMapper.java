/*
 * Parses each comma-separated line into a FlightWritable and emits it keyed by the month and day
 * of its dash-separated date, so records from different years share a key.
 */
import java.io.IOException;

import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Mapper;

public class FlightMapper extends  Mapper<LongWritable, Text, Text, FlightWritable> {

    /**
     * One instance is reused across calls, since each write serializes its current contents.
     */
    private FlightWritable val = new FlightWritable();
    @Override
    protected void map(LongWritable key, Text value, Mapper.Context context) throws IOException, InterruptedException {

        String line = value.toString();
        String[] parts = line.split(",");

        val.set(parts[4], 1, parts[5], parts[0]);

        // For example, 2015-03-07 gives month 03 and key "03 07".
        String month = val.getFlightDate().split("-")[1];
        String day = month + " " + val.getFlightDate().split("-")[2];

        context.write(new Text(day), val);
    }
}
