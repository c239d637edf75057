/*
 * Groups unrelated static helpers with one stateless class that implements several callback
 * interfaces, and exposes shared instances as constants. The helpers null-check map entries, build
 * API exceptions from a status, dispatch a named call on an object, step a cyclic index and test
 * UTF-8 bytes. The instance methods pretty-print JSON signals to the log, create sorted maps, and
 * return fixed values for encoding.
 */
package androidx.coordinatorlayout;

import androidx.constraintlayout.core.Cache;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.zzbby;
import com.google.android.gms.internal.ads.zzddl;
import com.google.android.gms.internal.ads.zzdiq;
import com.google.android.gms.internal.ads.zzfey;
import com.google.android.gms.internal.ads.zzfii;
import com.google.android.gms.internal.ads.zzflo;
import com.google.android.gms.internal.measurement.zzai;
import com.google.android.gms.internal.measurement.zzal;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzat;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.internal.measurement.zzly;
import com.google.android.gms.internal.measurement.zzlz;
import com.google.android.gms.internal.measurement.zznq;
import com.google.android.gms.measurement.internal.zzeh;
import com.google.gson.internal.ObjectConstructor;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class R$style implements ResourceEncoder, zzdiq, zzfii, zzeh, ObjectConstructor {
    /**
     * Each constant of this class is a separate instance, but the class has no fields, so they
     * behave alike.
     */
    public static final R$style NULL_ENCODER = new R$style();
    public static final zzbby ADS_DEFAULT_PRIMARY = new zzbby(0);
    public static final R$style SIGNALS_LOGGER = new R$style();
    public static final R$style FLAG_READER = new R$style();
    public static final zzfey ADS_DEFAULT_SECONDARY = new zzfey(0);
    public static final zzflo ADS_SHARED = new zzflo();
    public static final zzly MEASUREMENT_PRIMARY = new zzly();
    public static final zzlz MEASUREMENT_SECONDARY = new zzlz();
    public static final R$style LISTENER_NOTIFIER = new R$style();

    /**
     * The key is checked first, so when both are null the message reports the null key, not the
     * value.
     */
    public static void checkEntryNotNull(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=".concat(String.valueOf(value)));
        }
        if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }

    /**
     * A non-null zze field on the status selects the resolvable subclass; otherwise a plain
     * ApiException is built.
     */
    public static ApiException fromStatus(Status status) {
        if (status.zze != null) {
            return new ResolvableApiException(status);
        }
        return new ApiException(status);
    }

    /**
     * An own member with the given name must be a zzai and is invoked with the cache and
     * arguments. A missing name is allowed only for hasOwnProperty, which evaluates the first
     * argument, reads its zzi() as the key, and returns zzap.zzk if the target has that key, else
     * zzap.zzl. The argument list must be an ArrayList or the cast fails.
     */
    public static zzap callMethod(zzal target, zzap methodName, Cache cache, List list) {
        zzat name = (zzat) methodName;
        if (target.zzt(name.zza)) {
            zzap member = target.zzf(name.zza);
            if (!(member instanceof zzai)) {
                throw new IllegalArgumentException(String.format("%s is not a function", name.zza));
            }
            return ((zzai) member).zza(cache, list);
        }
        if (!"hasOwnProperty".equals(name.zza)) {
            throw new IllegalArgumentException(String.format("Object has no function %s", name.zza));
        }
        zzh.zzh("hasOwnProperty", 1, list);
        if (target.zzt(cache.zzb((zzap) ((ArrayList) list).get(0)).zzi())) {
            return zzap.zzk;
        }
        return zzap.zzl;
    }

    @Override
    public Object zza_5() {
        return zznq.zza.zza().zzi();
    }

    @Override
    public Object zza_3(Object o) throws JSONException {
        JSONObject object = (JSONObject) o;
        zze.zza("Ad request signals:");
        zze.zza(object.toString(2));
        return object;
    }

    /**
     * Inputs 0 to 5 map to n + 1 and 6 maps to 7. Any other value, including 7 or a negative
     * number, maps to 0, so 3 gives 4 and 9 gives 0.
     */
    public static int nextIndex(int dayOfWeek) {
        if (dayOfWeek == 0) {
            return 1;
        }
        if (dayOfWeek == 1) {
            return 2;
        }
        if (dayOfWeek == 2) {
            return 3;
        }
        if (dayOfWeek == 3) {
            return 4;
        }
        if (dayOfWeek == 4) {
            return 5;
        }
        if (dayOfWeek == 5) {
            return 6;
        }
        return dayOfWeek == 6 ? 7 : 0;
    }

    // True unless the byte is a UTF-8 continuation byte (0x80..0xBF).
    public static boolean isNotContinuationByte(byte b) {
        // Java bytes are signed, so 0x80 to 0xBF read as -128 to -65 and fail the test. ASCII (0
        // to 127) and lead bytes 0xC0 to 0xFF (-64 to -1) pass.
        return b > -65;
    }

    @Override
    public Object construct() {
        // A new map is built on each call, so callers never share one, and its keys follow their
        // natural ordering.
        return new TreeMap<>();
    }

    @Override
    public boolean encode(Object o, OutputStream stream) {
        // The argument must be a Resource or the cast throws. Nothing is written to the stream and
        // false is returned.
        Resource resource = (Resource) o;
        return false;
    }

    @Override
    public String getId() {
        return "";
    }

    /**
     * The argument must be a zzddl or the cast throws ClassCastException before zzb runs.
     */
    @Override
    public void zza_4(Object o) {
        ((zzddl) o).zzb();
    }
}
