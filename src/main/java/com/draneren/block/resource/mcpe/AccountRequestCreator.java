/*
 * Turns an AccountRequest into a parcel and back as one length-bounded object of numbered fields:
 * 1 version, 2 account, 3 session id, 4 sign-in account. The writer emits fields in that order,
 * but the reader accepts them in any order.
 */
package com.draneren.block.resource.mcpe;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class AccountRequestCreator implements Parcelable.Creator {
    static void writeRequest(AccountRequest accountRequest, Parcel parcel, int flags) {
        // start marks where the object header was written; finishObjectHeader uses it to close the
        // object once every field is in.
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, accountRequest.mVersionCode);
        ParcelWriter.writeParcelable(parcel, 2, accountRequest.getAccount(), flags, false);
        ParcelWriter.writeInt(parcel, 3, accountRequest.getSessionId());
        ParcelWriter.writeParcelable(parcel, 4, accountRequest.getSignInAccount(), flags, false);
        ParcelWriter.finishObjectHeader(parcel, start);
      }

    public AccountRequest readRequest(Parcel parcel) {
        Account account = null;
        int version = 0;
        GoogleSignInAccount signInAccount = null;
        // Returns the end position of this object, and the loop below consumes fields until it
        // reaches it.
        int size = ParcelReader.validateObjectHeader(parcel);
        int sessionId = 0;
        // Fields that never appear keep the defaults above. For example, a parcel holding only
        // field 3 = 7 yields version 0, null accounts and session id 7.
        while (parcel.dataPosition() < size)
        {
          int marker = ParcelReader.readHeader(parcel);
          int field = ParcelReader.getFieldId(marker);

          switch (field)
          {
          default:
            // Unknown field ids are skipped by their header, so extra fields from another writer
            // do not break the read.
            ParcelReader.skipUnknownField(parcel, marker);
            break;
          case 1:
            version = ParcelReader.readInt(parcel, marker);
            break;
          case 2:
            account = ParcelReader.createParcelable(parcel, marker, Account.CREATOR);
            break;
          case 3:
            sessionId = ParcelReader.readInt(parcel, marker);
            break;
          case 4:
            signInAccount = ParcelReader.createParcelable(parcel, marker, GoogleSignInAccount.CREATOR);
          }

        }

        // A position past the end means a field claimed more bytes than the object holds, so the
        // read is rejected instead of returning a partial request.
        if (parcel.dataPosition() != size) {
          throw new ParcelReader.ParcelReadException("Overread allowed size end=" + size, parcel);
        }

        // The version read from the parcel, not 2, is passed through the package constructor.
        return new AccountRequest(version, account, sessionId, signInAccount);
      }

    public AccountRequest[] newRequestArray(int length) {
        return new AccountRequest[length];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readRequest(parcel);
    }

    @Override
    public Object[] newArray(int length) {
        return newRequestArray(length);
    }

}
