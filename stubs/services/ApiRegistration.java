// Stands in for a Google Play services internal: the registration an API's listener is tied to.
// TypedHolder kind 12 takes one; no member of it is called.
package services;

public final class ApiRegistration {
}
