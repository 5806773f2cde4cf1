/*
 * Runs the full FlightDriver job in-process on small CSV files written to a temporary folder, then
 * compares the reducer's text output with the expected lines.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.hadoop.util.ToolRunner;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FlightDriverTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesTopThreeAndLowFlightsPerDay() throws Exception {
        // AA1's two flights share month and day but not year, and its expected 125.0 is
        // (100+150)/2, so averages are taken per month and day. AA4, at 50, is fourth on that day
        // and is left out.
        String csv = "AA1,a,b,c,100,2015-03-07\n"
                + "AA1,a,b,c,150,2016-03-07\n"
                + "AA2,a,b,c,150,2015-03-07\n"
                + "AA2,a,b,c,250,2015-03-07\n"
                + "AA3,a,b,c,300,2015-03-07\n"
                + "AA4,a,b,c,50,2015-03-07\n"
                + "AA5,a,b,c,80,2015-03-08\n"
                + "AA6,a,b,c,80,2015-03-08\n"
                + flights("LOW", 10, 26);

        assertEquals("03 07\t,AA3(300.0),AA2(200.0),AA1(125.0) - ,LOW\n"
                + "03 08\t,AA5(80.0),AA6(80.0) - \n", runJob(csv));
    }

    @Test
    public void listsOnlyFlightsOverTwentyFiveUnderThreeThousand() throws Exception {
        // F25 has exactly 25 flights and is not listed. P3000 has 26 flights, totalling
        // 25*115+125=3000, and is not listed either. P2999 totals 25*115+124=2999, so both bounds
        // are strict.
        String csv = flights("F25", 10, 25)
                + flights("P3000", 115, 25) + flights("P3000", 125, 1)
                + flights("P2999", 115, 25) + flights("P2999", 124, 1);

        String out = runJob(csv);
        // Everything after " - " is the low-flight list, so the top-three part is skipped here.
        assertEquals(",P2999\n", out.substring(out.indexOf(" - ") + 3));
    }

    private static String flights(String flightNumber, int passengers, int times) {
        String csv = "";
        for (int i = 0; i < times; i++) {
            // Passengers go in the fifth column and the date in the sixth; the three middle
            // columns are filler.
            csv += flightNumber + ",a,b,c," + passengers + ",2015-03-07\n";
        }
        return csv;
    }

    private String runJob(String csv) throws Exception {
        File input = tmp.newFolder();
        Files.write(new File(input, "flights.csv").toPath(), csv.getBytes(StandardCharsets.UTF_8));
        // The output folder is only named, not created, because the job needs it not to exist yet.
        File output = new File(tmp.getRoot(), "out");
        assertEquals(0, ToolRunner.run(new FlightDriver(), new String[] {input.getPath(), output.getPath()}));
        return new String(Files.readAllBytes(new File(output, "part-r-00000").toPath()), StandardCharsets.UTF_8);
    }
}
