package com.renratec.download;

/** The client's cookie store; the default keeps none. */
public interface TaskListProvider {
    TaskListProvider DEFAULT = new TaskListProvider() {
    };
    /** The same store under the name that NetUtils uses. */
    TaskListProvider NONE = DEFAULT;
}
