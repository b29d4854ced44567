package com.anythink.publish.core.executor;

/**
 * Listener slot of a NamedTask.
 */
public interface TaskListener {
}
