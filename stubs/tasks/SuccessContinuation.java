// Stand-in for the crash-reporting SDK's success continuation (not served by any registry).
package tasks;

/** Work that follows a successful task: it receives the result and returns the next task. */
public interface SuccessContinuation {

    Task then(Object result) throws Exception;
}
