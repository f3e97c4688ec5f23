/*
 * Checks the safe-parcel creators by writing objects into an Android Parcel and reading them back,
 * through roundTrip or, for Status, through StatusCreator's static writer. The second test builds
 * parcels by hand with ParcelWriter. It shows that field ids the reader does not know are skipped,
 * and that a corrupted size or a parcel without an object header makes the reader throw
 * ParcelReadException. The last test sets the calling uid through ShadowBinder to see the account
 * accessor refuse a caller, then checks the accessor's equality and its binder lookup.
 */
package com.draneren.block.resource.mcpe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

/** Each safe parcel written and read back through its creator. */
@RunWith(RobolectricTestRunner.class)
public class SafeParcelTest {
    /**
     * Writes value, rewinds to position 0 and reads it with creator. The size check fails the test
     * whenever the creator leaves bytes unread, so each type must consume exactly what it wrote.
     */
    static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T read = creator.createFromParcel(parcel);
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        return read;
    }

    @Test
    public void eachCreatorWritesAndReadsBackItsObject() {
        AccountAccessorStub accessor = new AccountAccessorStub();
        ConnectionResult result = new ConnectionResult(4, "sign in required");
        AccountResolution resolution = roundTrip(new AccountResolution(1, accessor, result, true, false), AccountResolution.CREATOR);
        // The expected object has the two flags swapped, yet it must equal the result, so equality
        // is expected not to depend on them. The getters below show that both flags still survived
        // the trip.
        assertEquals(new AccountResolution(1, accessor, new ConnectionResult(4, "sign in required"), false, true), resolution);
        // The accessor travels as a binder within one process and is expected back as the very
        // same instance.
        assertSame(accessor, resolution.getAccountAccessor());
        assertTrue(resolution.isSaveDefault());
        assertEquals(false, resolution.isFromSignIn());

        Account account = new Account("player@example.com", "com.google");
        AccountRequest request = roundTrip(new AccountRequest(account, 7, new GoogleSignInAccount("player@example.com")), AccountRequest.CREATOR);
        // The three-argument constructor is given no version code, and 2 is what the test expects
        // to read back.
        assertEquals(2, request.mVersionCode);
        assertEquals(account, request.getAccount());
        assertEquals(7, request.getSessionId());
        assertEquals(new GoogleSignInAccount("player@example.com"), request.getSignInAccount());
        assertNull(roundTrip(new AccountRequest(account, 1, null), AccountRequest.CREATOR).getSignInAccount());

        assertEquals(3, roundTrip(new VersionCodeParcel(3), VersionCodeParcel.CREATOR).mVersionCode);

        Scope scope = roundTrip(new Scope(1, "profile"), Scope.CREATOR);
        assertEquals(1, scope.mVersionCode);
        assertEquals("profile", scope.getScopeUri());

        // The array holds a null element and the two Integer fields are 0 and null, so the trip
        // must keep the hole and tell a boxed zero from a missing value.
        ServiceInfo info = roundTrip(new ServiceInfo(5, accessor, new Scope[]{new Scope(1, "email"), null}, 0, null), ServiceInfo.CREATOR);
        assertEquals(5, info.mVersionCode);
        assertSame(accessor, info.mBinder);
        assertEquals("email", info.mScopes[0].getScopeUri());
        assertNull(info.mScopes[1]);
        assertEquals(Integer.valueOf(0), info.mFirstInteger);
        assertNull(info.mSecondInteger);

        // FLAG_IMMUTABLE is given because recent Android versions refuse a PendingIntent created
        // without a mutability flag.
        PendingIntent intent = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        Parcel parcel = Parcel.obtain();
        StatusCreator.writeStatus(new Status(1, 8, "interrupted", intent), parcel, 0);
        parcel.setDataPosition(0);
        Status status = (Status) new StatusCreator().createFromParcel(parcel);
        assertEquals(1, status.mVersionCode);
        assertEquals(8, status.getStatusCode());
        assertEquals("interrupted", status.getStatusMessage());
        assertEquals(intent, status.getResolution());
    }

    @Test
    public void unknownFieldsAreSkippedAndAnOverreadIsRefused() {
        Parcel parcel = Parcel.obtain();
        int start = ParcelWriter.beginObjectHeader(parcel);
        // Field 9 comes ahead of field 1 and is meant as one the reader does not know; reading
        // back 6 shows it was skipped and that field order does not matter.
        ParcelWriter.writeString(parcel, 9, "added later", false);
        ParcelWriter.writeInt(parcel, 1, 6);
        ParcelWriter.finishObjectHeader(parcel, start);
        parcel.setDataPosition(0);
        assertEquals(6, VersionCodeParcel.CREATOR.createFromParcel(parcel).mVersionCode);

        // A field whose length runs past the block it sits in.
        parcel = Parcel.obtain();
        start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, 6);
        ParcelWriter.finishObjectHeader(parcel, start);
        // Written after finishObjectHeader, so this field lies outside the object's block.
        ParcelWriter.writeInt(parcel, 2, 0);
        // The int four bytes past start is overwritten after the header was finished, and the
        // creator is expected to throw instead of reading on.
        parcel.setDataPosition(start + 4);
        parcel.writeInt(16);
        parcel.setDataPosition(0);
        // A variable that is never reassigned, so the lambda can capture it; parcel itself is
        // reassigned above.
        Parcel overread = parcel;
        assertThrows(ParcelReader.ParcelReadException.class, () -> VersionCodeParcel.CREATOR.createFromParcel(overread));

        Parcel notAnObject = Parcel.obtain();
        // Two plain ints with no object header in front, which the Scope creator must refuse.
        notAnObject.writeInt(1);
        notAnObject.writeInt(0);
        notAnObject.setDataPosition(0);
        assertThrows(ParcelReader.ParcelReadException.class, () -> Scope.CREATOR.createFromParcel(notAnObject));
        assertArrayEquals(new Scope[2], Scope.CREATOR.newArray(2));
    }

    @Test
    public void accessorRefusesACallerThatIsNotPlayServicesAndStubsHoldTheSameAccount() {
        // Makes Binder.getCallingUid answer 10123, a caller that getAccount must refuse with a
        // SecurityException.
        ShadowBinder.setCallingUid(10123);
        assertThrows(SecurityException.class, () -> new AccountAccessorStub().getAccount());
        // Two separately built accessors must be equal, with equal hash codes, so equality does
        // not rest on identity.
        assertEquals(new AccountAccessorStub(), new AccountAccessorStub());
        assertEquals(new AccountAccessorStub().hashCode(), new AccountAccessorStub().hashCode());
        assertNull(AccountAccessorStub.getAccountSafely(null));
        // A plain Binder has no interface attached under the accessor's descriptor, so no accessor
        // is found.
        assertNull(AccountAccessor.AccountAccessorStubBase.asInterface(new Binder()));
    }
}
