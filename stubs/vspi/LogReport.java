package vspi;

/**
 * Stand-in for the native log library's report callback holder (vspi.LogReport): it only holds
 * the listener type that log.LogReport calls when an upload ends.
 */
public class LogReport {
    public interface IListener {
        void onReportSuccess();

        void onReportFailed();
    }
}
