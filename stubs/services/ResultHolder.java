// Stands in for a Google Play services internal: holds one result value.
package services;

public final class ResultHolder {

   public Object value;

   public ResultHolder(Object value) {
      this.value = value;
   }
}
