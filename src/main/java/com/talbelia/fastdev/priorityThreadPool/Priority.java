/*
 * Three task priority levels, declared in order HIGH, NORMAL, LOW.
 */
package com.talbelia.fastdev.priorityThreadPool;

/**
 * 任务优先级
 */
public enum Priority {
    HIGH,
    NORMAL,
    LOW
}
