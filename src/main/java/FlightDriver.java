/*
 * Builds and submits one MapReduce job that runs FlightMapper then FlightReducer over the input
 * files, with Text keys and FlightWritable values between map and reduce and Text key/value pairs
 * in the final output. The job's success or failure becomes the exit code 0 or 1.
 */
import org.apache.hadoop.conf.Configured;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Job;
import org.apache.hadoop.mapreduce.lib.input.FileInputFormat;
import org.apache.hadoop.mapreduce.lib.output.FileOutputFormat;
import org.apache.hadoop.util.Tool;
import org.apache.hadoop.util.ToolRunner;

/**
 * Starts the flight job: args are the input path and the output path, which must not exist yet.
 */
public class FlightDriver extends Configured implements Tool {

    @Override
    public int run(String[] args) throws Exception {
        Job job = Job.getInstance(getConf(), "flights");
        job.setJarByClass(FlightDriver.class);
        job.setMapperClass(FlightMapper.class);
        job.setReducerClass(FlightReducer.class);
        // The map output types must be set apart from the final ones, because the reducer emits
        // Text values where the mapper emits FlightWritable.
        job.setMapOutputKeyClass(Text.class);
        job.setMapOutputValueClass(FlightWritable.class);
        job.setOutputKeyClass(Text.class);
        job.setOutputValueClass(Text.class);
        FileInputFormat.addInputPath(job, new Path(args[0]));
        FileOutputFormat.setOutputPath(job, new Path(args[1]));
        return job.waitForCompletion(true) ? 0 : 1;
    }

    public static void main(String[] args) throws Exception {
        // ToolRunner first applies generic Hadoop options to the configuration, then passes the
        // remaining args to run.
        System.exit(ToolRunner.run(new FlightDriver(), args));
    }
}
