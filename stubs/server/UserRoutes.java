// Part of the stand-in backend (not the real server): the user pages login, getRegData, register,
// update, delete and showuserinfo, computed on the stand-in's employee_data table.
import java.util.List;
import java.util.Map;

class UserRoutes {

    static void register(Map<String, StubServer.Route> routes) {
        routes.put("login.php", c -> {
            List<Map<String, Object>> found = StubServer.rows(
                    "SELECT name FROM employee_data WHERE username=? AND password=?", c.s("username"), c.s("password"));
            if (found.isEmpty()) {
                return StubServer.status(1, "Invalid username or password");
            }
            Map<String, Object> m = StubServer.status(0, "Signed in");
            m.put("name", found.get(0).get("name"));
            return m;
        });

        routes.put("getRegData.php", c -> StubServer.sr(StubServer.rows(
                "SELECT name, position, section, project, org_name, username, password, salt, verified, mobileno, email, "
                        + "user_level, entrytime, entryby, edittime, editby, transtime FROM employee_data ORDER BY id")));

        routes.put("register.php", c -> {
            if (!StubServer.rows("SELECT id FROM employee_data WHERE username=?", v(c, "username")).isEmpty()) {
                return StubServer.status(1, "Username already taken");
            }
            StubServer.update("INSERT INTO employee_data (name, surname, age, position, section, project, org_name, username, "
                            + "password, mobileno, email, remarks, entryby, entrytime) "
                            + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, datetime('now', 'localtime'))",
                    v(c, "name"), v(c, "surname"), v(c, "age"), v(c, "position"), v(c, "section"), v(c, "project"),
                    v(c, "org_name"), v(c, "username"), v(c, "password"), v(c, "mobileno"), v(c, "email"),
                    v(c, "remarks"), v(c, "username_logged"));
            return StubServer.status(0, "User registered");
        });

        routes.put("update.php", c -> {
            if (StubServer.rows("SELECT id FROM employee_data WHERE id=?", c.s("id")).isEmpty()) {
                return StubServer.status(2, "No user with id " + c.s("id"));
            }
            if (!StubServer.rows("SELECT id FROM employee_data WHERE username=? AND id<>?", v(c, "username"), c.s("id")).isEmpty()) {
                return StubServer.status(1, "Username already taken");
            }
            StubServer.update("UPDATE employee_data SET name=?, surname=?, age=?, username=?, password=?, remarks=?, "
                            + "edittime=datetime('now', 'localtime') WHERE id=?",
                    v(c, "name"), v(c, "surname"), v(c, "age"), v(c, "username"), v(c, "password"), v(c, "remarks"), c.s("id"));
            return StubServer.status(0, "User updated");
        });

        routes.put("delete.php", c -> StubServer.update("DELETE FROM employee_data WHERE id=?", c.s("id")) > 0
                ? StubServer.status(0, "User deleted")
                : StubServer.status(2, "No user with id " + c.s("id")));

        routes.put("showuserinfo.php", c -> StubServer.rows(
                "SELECT id, name, surname, age, username, password, remarks FROM employee_data ORDER BY id"));
    }

    /** The body's value for key, or "" when it is absent, for columns that are left empty. */
    static String v(StubServer.Call c, String key) {
        String s = c.s(key);
        return s == null ? "" : s;
    }
}
