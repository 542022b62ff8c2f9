package gms.core;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiMetadata;
import com.google.android.gms.common.api.ComplianceOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

public final class ParcelCreator implements Parcelable.Creator {
   public static final ParcelCreator metadataCreator = new ParcelCreator(0);
   public final int type;

   public ParcelCreator(int type) {
      this.type = type;
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      switch (type) {
         case 0: {
            int dataPosition = parcel.dataPosition();
            ApiMetadata metadata;
            if (parcel.readInt() == -204102970) {
               int end = S6.f_2.n0(parcel);
               ComplianceOptions options = null;
               while (parcel.dataPosition() < end) {
                  int header = parcel.readInt();
                  if ((char) header != '\u0001') {
                     S6.f_2.c0(parcel, header);
                     continue;
                  }
                  options = (ComplianceOptions) S6.f_2.w(parcel, header, ComplianceOptions.CREATOR);
               }
               S6.f_2.D(parcel, end);
               metadata = new ApiMetadata(options);
            } else {
               // No metadata marker: step back and fall back to the default metadata.
               dataPosition -= 4;
               parcel.setDataPosition(dataPosition);
               metadata = ApiMetadata.c;
            }
            return metadata;
         }
         case 1: {
            int end = S6.f_2.n0(parcel);
            int first = 0;
            boolean flag = true;
            int second = 0;
            int third = 0;
            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               char field = (char) header;
               if (field != '\u0001') {
                  if (field != '\u0002') {
                     if (field != '\u0003') {
                        if (field != '\u0004') {
                           S6.f_2.c0(parcel, header);
                           continue;
                        }
                        flag = S6.f_2.R(parcel, header);
                        continue;
                     }
                     third = S6.f_2.T(parcel, header);
                     continue;
                  }
                  second = S6.f_2.T(parcel, header);
                  continue;
               }
               first = S6.f_2.T(parcel, header);
            }
            S6.f_2.D(parcel, end);
            return new ComplianceOptions(first, second, third, flag);
         }
         case 2: {
            int end = S6.f_2.n0(parcel);
            String scopeUri = null;
            int version = 0;
            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               char field = (char) header;
               if (field != '\u0001') {
                  if (field != '\u0002') {
                     S6.f_2.c0(parcel, header);
                     continue;
                  }
                  scopeUri = S6.f_2.x(parcel, header);
                  continue;
               }
               version = S6.f_2.T(parcel, header);
            }
            S6.f_2.D(parcel, end);
            return new Scope(version, scopeUri);
         }
         default: {
            int end = S6.f_2.n0(parcel);
            String message = null;
            ConnectionResult connectionResult = null;
            int code = 0;
            PendingIntent intent = null;
            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               char field = (char) header;
               if (field != '\u0001') {
                  if (field != '\u0002') {
                     if (field != '\u0003') {
                        if (field != '\u0004') {
                           S6.f_2.c0(parcel, header);
                           continue;
                        }
                        connectionResult = (ConnectionResult) S6.f_2.w(parcel, header, ConnectionResult.CREATOR);
                        continue;
                     }
                     intent = (PendingIntent) S6.f_2.w(parcel, header, PendingIntent.CREATOR);
                     continue;
                  }
                  message = S6.f_2.x(parcel, header);
                  continue;
               }
               code = S6.f_2.T(parcel, header);
            }
            S6.f_2.D(parcel, end);
            return new Status(code, message, intent, connectionResult);
         }
      }
   }

   @Override
   public final Object[] newArray(int size) {
      Object[] array;
      switch (type) {
         case 0:
            array = new ApiMetadata[size];
            break;
         case 1:
            array = new ComplianceOptions[size];
            break;
         case 2:
            array = new Scope[size];
            break;
         default:
            array = new Status[size];
            break;
      }

      return array;
   }
}
