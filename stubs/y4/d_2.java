/* Stand-in for the User Messaging Platform's consent request parameters as the app names them;
   a_2 is their builder and a the tag for users under the age of consent. */
package y4;

public class d_2 {
    public final boolean a;

    public d_2(a_2 builder, Object debugSettings) {
        this.a = builder.a;
    }

    public static class a_2 {
        public boolean a;
    }
}
