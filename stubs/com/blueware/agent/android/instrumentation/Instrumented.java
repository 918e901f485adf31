// Stand-in for the monitoring agent's marker annotation (the agent is not available here).
package com.blueware.agent.android.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Instrumented {
}
