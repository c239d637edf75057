// Stand-in for the measurement script scope that R8 placed in androidx.constraintlayout.core.Cache
// (no ConstraintLayout version has zzb): evaluates an expression. The expressions the app passes
// are values, and a value evaluates to itself.
package androidx.constraintlayout.core;

import com.google.android.gms.internal.measurement.zzap;

public class Cache {
    public final zzap zzb(zzap expression) {
        return expression;
    }
}
