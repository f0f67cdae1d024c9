// Stand-in for the task library's continuation: what runs after a task.
package a;

public interface Continuation<T, R> {
    R then(Task<T> task) throws Exception;
}
