// Stand-in for the update SDK's checker (the checks go through UpdateService).
package com.ss.android.update;

public class SSUpdateChecker implements UpdateCheckerService {
}
