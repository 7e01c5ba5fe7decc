/*
 * Static helpers with no shared state, each running one short fixed sequence of calls. The
 * sequences cover building strings from a capacity hint and appended parts, small int and float
 * arithmetic, reading a binder from a Parcel, and sending a one-argument parcel through zzgu.
 * Others report errors to ZendeskCallback objects and write log lines. No method calls another, so
 * they can be used in any order. Methods that take a StringBuilder append to the caller's builder
 * in place, so that builder keeps the added text after the call returns.
 */
package com.android.tools.r8;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.adcolony.sdk.u;
import com.amplitude.api.AmplitudeLog;
import com.amplitude.api.Diagnostics;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzaza;
import com.google.android.gms.internal.ads.zzbxy;
import com.google.android.gms.internal.ads.zzepl;
import com.google.android.gms.internal.ads.zzgu;
import com.google.android.gms.internal.ads.zzgv;
import com.zendesk.service.ErrorResponseAdapter;
import com.zendesk.service.RetrofitZendeskCallbackAdapter;
import com.zendesk.service.ZendeskCallback;

import java.util.concurrent.Executor;

import retrofit2.Call;

public class GeneratedOutlineSupport {
    public static float outline0(float f, float f2, float f3, float f4) {
        // Computes (f - f2) * f3 + f4; for example f=5, f2=1, f3=0.5, f4=2 gives 4 * 0.5 + 2 =
        // 4.0.
        return ((f - f2) * f3) + f4;
    }

    public static IObjectWrapper outline10(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The parcel is recycled right after the binder is read, so the caller must not use it
        // after this returns.
        parcel.recycle();
        return wrapper;
    }

    public static zzbxy outline11(Object obj, Executor executor, String str) {
        zzbxy listener = new zzbxy<>(obj, executor);
        // The same zzbxy instance passed to zzepl.zza with str is the one returned to the caller.
        zzepl.zza(listener, str);
        return listener;
    }

    public static String outline12(int i, String str, int i2) {
        // i only sets the builder's initial capacity and never appears in the text; for example
        // (16, "n=", 3) yields "n=3".
        return new StringBuilder(i).append(str).append(i2).toString();
    }

    public static String outline13(int i, String str, int i2, String str2, int i3) {
        return new StringBuilder(i).append(str).append(i2).append(str2).append(i3).toString();
    }

    public static String outline14(int i, String str, String str2) {
        return new StringBuilder(i).append(str).append(str2).toString();
    }

    public static String outline15(int i, String str, String str2, String str3) {
        return new StringBuilder(i).append(str).append(str2).append(str3).toString();
    }

    public static String outline16(int i, String str, String str2, String str3, String str4) {
        return new StringBuilder(i).append(str).append(str2).append(str3).append(str4).toString();
    }

    /**
     * The label is appended to the caller's builder, so sb still holds it after the call.
     */
    public static String outline17(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView.exceptionLabel());
        return sb.toString();
    }

    public static void outline41(String str, ZendeskCallback zendeskCallback) {
        zendeskCallback.onError(new ErrorResponseAdapter(str));
    }

    public static int outline4(Object obj, int i) {
        // String.valueOf turns a null obj into "null", so (null, 10) returns 4 + 10 = 14 rather
        // than throwing.
        return String.valueOf(obj).length() + i;
    }

    public static void outline40(Class cls, StringBuilder sb, char c, Object obj, String str) {
        // Produces the same shape as Object's default toString: class name, separator c, then the
        // identity hash in hex, which ignores any overridden hashCode.
        sb.append(cls.getName());
        sb.append(c);
        sb.append(Integer.toHexString(System.identityHashCode(obj)));
        sb.append(str);
    }

    public static void outline39(ZendeskCallback zendeskCallback, Call call) {
        // Retrofit's enqueue runs the call asynchronously, so this method returns before the call
        // completes.
        call.enqueue(new RetrofitZendeskCallbackAdapter<>(zendeskCallback));
    }

    public static String outline18(Exception exc, StringBuilder sb) {
        sb.append(exc.getMessage());
        return sb.toString();
    }

    public static void outline38(zzgu zzgu, String str, int i) throws RemoteException {
        // zzdo supplies the parcel; the string is written after anything zzdo already put in it,
        // and zzb then receives i with the filled parcel.
        Parcel parcel = zzgu.zzdo();
        parcel.writeString(str);
        zzgu.zzb(i, parcel);
    }

    public static int outline3(int i, int i2, int i3, int i4) {
        // The multiply happens before the truncating integer division; for example (7, 3, 2, 1)
        // gives 21 / 2 = 10, plus 1 = 11. The product i * i2 can overflow int before the division.
        return ((i * i2) / i3) + i4;
    }

    public static void outline37(zzgu zzgu, Parcelable parcelable, int i) throws RemoteException {
        Parcel parcel = zzgu.zzdo();
        zzgv.zza(parcel, parcelable);
        zzgu.zzb(i, parcel);
    }

    public static void outline36(zzgu zzgu, IInterface iInterface, int i) throws RemoteException {
        Parcel parcel = zzgu.zzdo();
        zzgv.zza(parcel, iInterface);
        zzgu.zzb(i, parcel);
    }

    public static String outline25(StringBuilder sb, int i, String str) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }

    public static String outline19(String str, int i) {
        // Plain string concatenation, so a null str becomes the text "null" instead of throwing.
        return str + i;
    }

    public static int outline1(int i, int i2, int i3, int i4) {
        return i + i2 + i3 + i4;
    }

    public static String outline26(StringBuilder sb, int i, String str, Enum enumValue, char c) {
        sb.append(i);
        sb.append(str);
        // enumValue.name() throws NullPointerException on a null enum, whereas appending the enum
        // itself would write "null".
        sb.append(enumValue.name());
        sb.append(c);
        return sb.toString();
    }

    public static String outline27(StringBuilder sb, Object obj, char c) {
        sb.append(obj);
        sb.append(c);
        return sb.toString();
    }

    public static void outline42(String str, Object obj, String str2) {
        // The tag is the last argument: str2 is the Log tag, and the message is str followed by
        // obj.
        Log.v(str2, str + obj);
    }

    public static StringBuilder outline30(int i, String str, String str2, String str3, String str4) {
        // The builder is returned without calling toString so the caller can keep appending to it.
        return new StringBuilder(i).append(str).append(str2).append(str3).append(str4);
    }

    public static String outline28(StringBuilder sb, Object obj, String str) {
        sb.append(obj);
        sb.append(str);
        return sb.toString();
    }

    public static String outline21(String str, Object obj) {
        return str + obj;
    }

    public static String outline29(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static StringBuilder outline31(String str) {
        return new StringBuilder().append(str);
    }

    public static void outline43(StringBuilder sb, int i, String str, com.amazonaws.logging.Log log) {
        sb.append(i);
        sb.append(str);
        // The builder is logged after i and str are appended, and it still holds that text
        // afterwards.
        log.debug(sb.toString());
    }

    public static void outline44(StringBuilder sb, String str, char c, String str2) {
        sb.append(str);
        sb.append(c);
        sb.append(str2);
    }

    public static StringBuilder outline32(String str, int i, String str2) {
        return new StringBuilder().append(str).append(i).append(str2);
    }

    public static String outline23(String str, String str2) {
        return str + str2;
    }

    public static void outline45(StringBuilder sb, String str, String str2, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
    }

    public static String outline20(String str, int i, String str2) {
        return str + i + str2;
    }

    public static StringBuilder outline33(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    public static String outline22(String str, Object obj, String str2) {
        return str + obj + str2;
    }

    public static StringBuilder outline34(String str, String str2, String str3) {
        return new StringBuilder().append(str).append(str2).append(str3);
    }

    public static String outline24(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    public static int outline5(String str, int i, int i2) {
        // The int arithmetic wraps on overflow without any error; for example "a" has hashCode 97,
        // so ("a", 1, 31) gives (97 + 1) * 31 = 3038.
        return (str.hashCode() + i) * i2;
    }

    public static void outline35(AmplitudeLog amplitudeLog, String str, String str2, String str3, Throwable th) {
        // The message goes to two separate places: the warning goes to amplitudeLog under tag str,
        // while str3 and th go to the Diagnostics logger.
        amplitudeLog.w(str, str2);
        Diagnostics.getLogger().logError(str3, th);
    }

    public static RemoteException outline7(String str, Throwable th) {
        // The message and throwable are passed only to zzaza.zzc; the returned RemoteException
        // carries neither, so a caller that throws it loses that cause.
        zzaza.zzc(str, th);
        return new RemoteException();
    }

    public static u.a outline8(String str) {
        return new u.a().a(str);
    }

    public static u.a outline9(String str, String str2) {
        return new u.a().a(str).a(str2);
    }

    public static Bundle outline6(String str, String str2) {
        // Returns a new Bundle holding exactly one string entry, keyed by str.
        Bundle bundle = new Bundle();
        bundle.putString(str, str2);
        return bundle;
    }
}
