// Stand-in for the datatransport marker class Uploader$$IA$1: only selects a constructor overload.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public final class Uploader$$IA$1 {
}
