// Stand-in for the monitoring agent's marker interface (the agent is not available here).
package com.blueware.agent.android.api.v2;

public interface TraceFieldInterface {
}
