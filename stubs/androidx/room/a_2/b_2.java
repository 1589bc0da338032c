/* Stand-in for Room's query with arguments as the app names it: a is the SQL, b its arguments in
   order. */
package androidx.room.a_2;

import java.util.List;

public class b_2 {
    public final String a;
    public final List<Object> b;

    public b_2(String a, List<Object> b) {
        this.a = a;
        this.b = b;
    }
}
