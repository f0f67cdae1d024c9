// Stand-in for the init framework's task callback type (the table only holds a list of them).
package com.bytedance.lego.init.model;

public interface TaskCallback {
}
