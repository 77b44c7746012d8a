// Stand-in for firebase-messaging's MessagingClientEventExtension (not served): an event to encode.
package payload;

public class Payload {
}
