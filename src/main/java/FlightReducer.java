import java.io.IOException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Reducer;

public class FlightReducer extends  Reducer<Text, FlightWritable, Text, Text> {

    @Override
    protected void reduce(Text key, Iterable<FlightWritable> vals, Context context) throws IOException, InterruptedException {
        HashMap<String, Integer> flightsCount = new HashMap<>();
        HashMap<String, Integer> flightTotalCount = new HashMap<>();

        // count flights and sum passengers per flight number for this date
        for (FlightWritable flightData : vals) {
            String flightId = flightData.getFlightNumber();
            if (flightsCount.containsKey(flightId)) {
                flightsCount.put(flightId, flightsCount.get(flightId) + 1);
                flightTotalCount.put(flightId, flightTotalCount.get(flightId) + flightData.getPassengersCount());
            } else {
                flightsCount.put(flightId, 1);
                flightTotalCount.put(flightId, flightData.getPassengersCount());
            }

        }

        Map<Double, String> sortedFlightTotalCount = new TreeMap<Double,String>(new Comparator<Double>() {
            @Override
            public int compare(Double d1, Double d2) {
                // Reversed comparison so iteration runs from highest average down; equal averages
                // never compare as equal, so flights that share one are all kept.
                int order = d2.compareTo(d1);
                return order != 0 ? order : 1;
            }
        });
        String temp = "";
        for (Map.Entry<String, Integer> childMap : flightTotalCount.entrySet()) {
            String flightId = childMap.getKey();
            int totalPassengers = childMap.getValue();
            int flightCount = flightsCount.get(flightId);

            // get flights which had less than 3000 passengers over more than 25 flights
            if ((totalPassengers < 3000) && (flightCount > 25)) {
                // Each match adds a leading comma, so the list starts with "," when not empty.
                temp += "," + flightId;
            }

            // get top 3 flights by average passengers
            // multiply by 1.0 so the average is a double to sort on
            sortedFlightTotalCount.put((totalPassengers * 1.0) / flightCount, flightId);
        }

        String strVal = "";

        int counter = 0;
        // Takes at most three entries; fewer flights print fewer.
        for (Map.Entry<Double, String> val : sortedFlightTotalCount.entrySet()) {
            strVal += "," + val.getValue() + "(" + val.getKey() + ")";

            counter++;
            if (counter >= 3) break;
        }


        // Output is ",id(avg),... - ,id,..." with either side empty when nothing qualifies.
        strVal += " - " + temp;

        // write result
        context.write(key, new Text(strVal));
    }
}
