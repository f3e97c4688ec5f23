/*
 * Checks that a task from TaskCompletionSource hands its result or exception to each listener only
 * through the executor that listener was added with, even when the listener is added after
 * completion. It also checks that the source accepts only one completion. A second test covers the
 * null handling, hashing and string building of Objects and the argument check in Asserts.
 */
package com.draneren.block.resource.mcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** Tasks and their listeners; Objects and Asserts. */
public class TaskTest {
    /**
     * An executor that only queues commands, so the test decides when listeners run.
     */
    static class QueuedExecutor implements Executor {
        final List<Runnable> queued = new ArrayList<>();

        @Override
        public void execute(Runnable command) {
            queued.add(command);
        }

        void runAll() {
            for (Runnable runnable : queued) runnable.run();
            queued.clear();
        }
    }

    @Test
    public void resultAndExceptionReachTheirListenersOnTheirExecutors() {
        QueuedExecutor executor = new QueuedExecutor();
        List<Object> seen = new ArrayList<>();
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        Task<String> task = source.getTask();
        task.addOnSuccessListener(executor, seen::add).addOnFailureListener(executor, seen::add);
        assertFalse(task.isSuccessful());
        source.setResult("done");
        // Nothing has run before the executor is drained, so completing the task does not call
        // listeners on the completing thread.
        assertTrue(seen.isEmpty());
        executor.runAll();
        assertEquals(List.of("done"), seen);

        // A listener added after completion is still dispatched through its executor, not called
        // inline.
        task.addOnSuccessListener(executor, result -> seen.add("late " + result));
        executor.runAll();
        assertEquals("late done", seen.get(1));
        assertThrows(IllegalStateException.class, () -> source.setResult("again"));
        assertFalse(source.trySetException(new RuntimeException()));

        TaskCompletionSource<String> failing = new TaskCompletionSource<>();
        Exception failure = new IllegalArgumentException("broken");
        failing.getTask().addOnSuccessListener(executor, seen::add).addOnFailureListener(executor, seen::add);
        assertTrue(failing.trySetException(failure));
        executor.runAll();
        assertSame(failure, seen.get(2));
        // The failed task's success listener must not have run, so only three items were seen.
        assertEquals(3, seen.size());
        ExecutionException thrown = assertThrows(ExecutionException.class, () -> failing.getTask().getResult());
        assertSame(failure, thrown.getCause());
        assertThrows(IllegalStateException.class, () -> new TaskCompletionSource<String>().getTask().getResult());
        assertThrows(NullPointerException.class, () -> new TaskCompletionSource<String>().setException(null));
    }

    @Test
    public void objectsAndAsserts() {
        assertTrue(Objects.equal(null, null));
        assertFalse(Objects.equal(null, "a"));
        assertTrue(Objects.equal(new String("a"), "a"));
        assertEquals(Objects.hashCode("a", 1), Objects.hashCode("a", 1));
        assertFalse(Objects.hashCode("a", 1) == Objects.hashCode(1, "a"));
        // The helper is named after the class of the object given, so "x", a String, gives
        // String{...}. A null value prints as null.
        assertEquals("String{a=1, b=null}", Objects.toStringHelper("x").add("a", 1).add("b", null).toString());
        assertEquals("String{}", Objects.toStringHelper("x").toString());
        assertThrows(NullPointerException.class, () -> Objects.toStringHelper("x").add(null, 1));
        assertThrows(NullPointerException.class, () -> Objects.toStringHelper(null));
        Asserts.checkNotNull("x");
        // A null argument gives IllegalArgumentException here, not NullPointerException.
        assertThrows(IllegalArgumentException.class, () -> Asserts.checkNotNull(null));
    }
}
