// Stands in for Google Play services' location update data, sent to the location service as a
// Parcelable argument.
package parcels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

public final class ParcelData implements Parcelable {

   public final LocationRequest request;

   public ParcelData(LocationRequest request) {
      this.request = request;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(request.getPriority());
   }
}
