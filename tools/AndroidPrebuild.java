// Build-time step of pom.xml (run as a JDK single-file program): puts the AARs' classes on the classpath,
// compiles the app's and the libraries' resources with Debian's aapt into the resource apk that Robolectric
// loads, and writes the R classes of the app and of each library package from aapt's R.txt.
import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidPrebuild {
    /**
     * Filled by main from the "key=value" arguments and read by every other method; a key that was
     * not passed gives null.
     */
    static Map<String, String> arg = new HashMap<>();
    /**
     * Root of everything this step writes. main sets it before calling any other method, since
     * they all resolve paths against it.
     */
    static Path out;

    public static void main(String[] args) throws Exception {
        // Splits at the first '=' only, so a value may itself hold '=': "out=a=b" gives key "out"
        // and value "a=b".
        for (String a : args) arg.put(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
        out = Paths.get(arg.get("out"));
        // The lock-file order is kept in exploded (a LinkedHashMap). That order decides the order
        // of the library res directories given to aapt and the order in which library R.txt files
        // are read.
        List<Path> mainAars = ordered(out.resolve("aars/main"));
        List<Path> testAars = ordered(out.resolve("aars/test"));
        Map<Path, Path> exploded = new LinkedHashMap<>();
        for (Path aar : mainAars) exploded.put(aar, explode(aar, Paths.get(arg.get("classes"))));
        // Test AARs only add classes: their exploded directories are not kept, so their resources
        // and assets never reach aapt.
        for (Path aar : testAars) explode(aar, Paths.get(arg.get("testClasses")));

        // stage the resources: the app first (it wins), then each library before its dependencies
        Path staged = out.resolve("res");
        // Cleared first because stage copies non-XML files without replacing, and a file left from
        // an earlier run would make that copy fail.
        deleteTree(staged);
        List<Path> resDirs = new ArrayList<>();
        Set<String> navigation = new TreeSet<>();
        // The three-digit counter names each staged tree in -S order, e.g. 000-app, 001-app, then
        // 002-<aar name>. Only the app trees get the navigation set; libraries pass null.
        int n = 0;
        for (String dir : new String[] {arg.get("res"), arg.get("testRes")}) {
            if (Files.isDirectory(Paths.get(dir)))
                resDirs.add(stage(Paths.get(dir), staged.resolve(String.format("%03d-app", n++)), navigation));
        }
        for (Path dir : exploded.values()) {
            if (Files.isDirectory(dir.resolve("res")))
                resDirs.add(stage(dir.resolve("res"), staged.resolve(String.format("%03d-%s", n++, dir.getFileName())), null));
        }
        // Runs after all trees are staged, so a macro defined in one tree is replaced in every
        // other tree too.
        inlineMacros(resDirs);

        // Built before the main package because the main command includes it with -I.
        Path extra = frameworkExtra(resDirs);
        // -m with -J writes R.java under package directories, and --auto-add-overlay lets a later
        // -S directory add resources that earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", arg.get("manifest")));
        for (Path dir : resDirs) cmd.addAll(List.of("-S", dir.toString()));
        // The app's assets come before those of each library, in the lock-file order.
        if (Files.isDirectory(Paths.get(arg.get("assets")))) cmd.addAll(List.of("-A", arg.get("assets")));
        for (Path dir : exploded.values()) if (Files.isDirectory(dir.resolve("assets"))) cmd.addAll(List.of("-A", dir.resolve("assets").toString()));
        // --output-text-symbols writes R.txt into out, which writeRClasses reads afterwards.
        cmd.addAll(List.of("-I", extra.toString(), "-I", arg.get("frameworkRes"), "-J", out.resolve("aapt-java").toString(),
                "--output-text-symbols", out.toString(), "-F", out.resolve("resources.ap_").toString()));
        Files.createDirectories(out.resolve("aapt-java"));
        Files.writeString(out.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        run(cmd);
        // The manifest is placed next to resources.ap_ in out.
        Files.copy(Paths.get(arg.get("manifest")), out.resolve("AndroidManifest.xml"), StandardCopyOption.REPLACE_EXISTING);
        // Must follow run(cmd), because the R classes are built from the R.txt that this aapt run
        // wrote.
        writeRClasses(exploded.values(), navigation);
    }

    // AAR files named group.artifact-version.aar, in the order of the lock file
    static List<Path> ordered(Path dir) throws IOException {
        // A missing directory gives an empty list, so an absent aars/test is allowed.
        if (!Files.isDirectory(dir)) return List.of();
        List<String> order = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(arg.get("lock")))) {
            String[] p = line.trim().split(":");
            // Only lines with exactly four colon-separated parts count, e.g. "g:a:1.0:compile"
            // becomes "g.a-1.0.aar"; every other line is ignored.
            if (p.length == 4) order.add(p[0] + "." + p[1] + "-" + p[2] + ".aar");
        }
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted(Comparator.comparingInt((Path p) -> {
                int i = order.indexOf(p.getFileName().toString());
                // AARs not named in the lock file sort after all listed ones, and among themselves
                // by path.
                return i < 0 ? Integer.MAX_VALUE : i;
            }).thenComparing(Path::toString)).collect(Collectors.toList());
        }
    }

    // unzips the AAR and extracts its classes.jar and libs/*.jar into the classes directory
    static Path explode(Path aar, Path classes) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = out.resolve("exploded").resolve(name);
        // Cleared first so that entries from an earlier run of the same AAR don't remain.
        deleteTree(dir);
        unzip(Files.newInputStream(aar), dir, e -> true);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs")))
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
        for (Path jar : jars)
            unzip(Files.newInputStream(jar), classes, e -> !e.equals("META-INF/MANIFEST.MF") && !e.matches("META-INF/[^/]+\\.(SF|RSA|DSA)") && !e.endsWith("module-info.class"));
        return dir;
    }

    /**
     * Tells unzip whether an entry, given by its name in the archive, is written.
     */
    interface Filter { boolean keep(String entry); }

    static void unzip(InputStream in, Path dir, Filter filter) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory() || !filter.keep(e.getName())) continue;
                Path target = dir.resolve(e.getName()).normalize();
                // Entries whose normalized path falls outside dir, such as "../x", are skipped
                // instead of written.
                if (!target.startsWith(dir)) continue;
                Files.createDirectories(target.getParent());
                // Copies only the current entry, because ZipInputStream ends the stream at the
                // entry's end.
                Files.copy(zip, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // copies a res directory with the rewrites that aapt1 needs; navigation/ is compiled as xml/
    static Path stage(Path res, Path to, Set<String> navigation) throws IOException {
        try (Stream<Path> dirs = Files.list(res)) {
            // Sorted so that the staged tree, and the warnings below, come out the same on every
            // run.
            for (Path dir : dirs.sorted().collect(Collectors.toList())) {
                String type = dir.getFileName().toString();
                Matcher v = Pattern.compile("-v(\\d+)$").matcher(type);
                // Qualifier directories with an API level above 35 are dropped: values-v36 is
                // skipped and values-v35 is kept.
                if (v.find() && Integer.parseInt(v.group(1)) > 35) {
                    System.out.println("warning: skipped " + dir);
                    continue;
                }
                // Keeps the qualifiers, e.g. navigation-w600dp becomes xml-w600dp.
                String target = type.startsWith("navigation") ? "xml" + type.substring("navigation".length()) : type;
                try (Stream<Path> files = Files.list(dir)) {
                    for (Path f : files.collect(Collectors.toList())) {
                        Path dest = to.resolve(target).resolve(f.getFileName());
                        Files.createDirectories(dest.getParent());
                        if (!f.toString().endsWith(".xml")) {
                            Files.copy(f, dest);
                            continue;
                        }
                        // Navigation file names are recorded only for the app trees, so
                        // writeRClasses can add R.navigation names for them.
                        if (navigation != null && type.startsWith("navigation"))
                            navigation.add(f.getFileName().toString().replaceAll("\\.xml$", ""));
                        // Every XML file's @navigation/ references are pointed at xml, matching
                        // the renamed directories.
                        String xml = Files.readString(f, StandardCharsets.UTF_8).replace("\"@navigation/", "\"@xml/");
                        if (type.startsWith("values")) {
                            // <id name="x"/> and its empty-body form become <item type="id"
                            // name="x"/>, and a dimen such as "50%" becomes a fraction item.
                            xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                                    .replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
                                    .replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>",
                                            "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                            // Drops the format attribute from attr tags that name an android:
                            // attribute, e.g. <attr name="android:textSize" format="dimension"/>
                            // loses format="dimension".
                            xml = Pattern.compile("<attr\\b[^>]*name=\"android:[^>]*>").matcher(xml)
                                    .replaceAll(m -> Matcher.quoteReplacement(m.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
                        } else {
                            // Outside values/, @id/x becomes @+id/x, so aapt creates the id where
                            // it is used if no values file declares it.
                            xml = xml.replace("\"@id/", "\"@+id/");
                        }
                        Files.writeString(dest, xml, StandardCharsets.UTF_8);
                    }
                }
            }
        }
        return to;
    }

    // aapt1 knows no <macro>: each use of @macro/name gets the macro's value, and the definitions go
    static void inlineMacros(List<Path> resDirs) throws IOException {
        Pattern def = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>\\s*");
        Map<String, String> macros = new HashMap<>();
        List<Path> xmls = xmlFiles(resDirs);
        for (Path f : xmls) {
            String xml = Files.readString(f);
            // First pass: collects every definition and strips it from its file. putIfAbsent keeps
            // the first definition met in resDirs order, so an app tree's macro wins over a
            // library's.
            if (!xml.contains("<macro")) continue;
            Matcher m = def.matcher(xml);
            while (m.find()) macros.putIfAbsent(m.group(1), m.group(2).trim());
            Files.writeString(f, def.matcher(xml).replaceAll(""));
        }
        Pattern use = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
        for (Path f : xmls) {
            String xml = Files.readString(f);
            if (!xml.contains("@macro/")) continue;
            // Up to ten passes, so chained macros resolve: a macro whose value is @macro/b needs
            // two. Unknown names stay as they are, because getOrDefault returns the matched text.
            for (int i = 0; i < 10 && xml.contains("@macro/"); i++)
                xml = use.matcher(xml).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
            Files.writeString(f, xml);
        }
    }

    static List<Path> xmlFiles(List<Path> resDirs) throws IOException {
        // Every .xml file under every staged tree, including the values files.
        List<Path> all = new ArrayList<>();
        for (Path dir : resDirs)
            try (Stream<Path> s = Files.walk(dir)) { s.filter(p -> p.toString().endsWith(".xml")).forEach(all::add); }
        return all;
    }

    // framework-res.apk is API 29: the newer android attrs and colors the resources use get a small extra
    // "android" package with their real ids from android-all, passed to aapt before framework-res.apk
    static Path frameworkExtra(List<Path> resDirs) throws Exception {
        Set<String> known = new HashSet<>();
        Matcher spec = Pattern.compile("android:(\\w+)/(\\w+)").matcher(
                String.join("\n", run(List.of("aapt", "dump", "resources", arg.get("frameworkRes")))));
        while (spec.find()) known.add(spec.group(1) + "/" + spec.group(2));
        Map<String, String> attrValues = new TreeMap<>();
        Set<String> used = new TreeSet<>();
        // Matches three forms: an attribute use android:x="v", a style item name="android:x" with
        // a text value, and an attr declaration of android:x.
        Pattern attrUse = Pattern.compile("android:(\\w+)=\"([^\"]*)\"|<item\\s+name=\"android:(\\w+)\"\\s*>([^<]*)<|<attr\\s+name=\"android:(\\w+)\"");
        Pattern refUse = Pattern.compile("([@?])android:(?:(\\w+)/)?(\\w+)");
        for (Path f : xmlFiles(resDirs)) {
            String xml = Files.readString(f);
            Matcher m = attrUse.matcher(xml);
            while (m.find()) {
                String name = m.group(1) != null ? m.group(1) : m.group(3) != null ? m.group(3) : m.group(5);
                // The name comes from whichever form matched. Only the first two forms carry a
                // value; a declaration gives null.
                String value = m.group(1) != null ? m.group(2) : m.group(3) != null ? m.group(4).trim() : null;
                used.add("attr/" + name);
                // The first non-empty value seen for an attr later decides its format.
                if (value != null && !value.isEmpty()) attrValues.putIfAbsent(name, value);
            }
            Matcher r = refUse.matcher(xml);
            while (r.find()) {
                // @android:color/x gives color, and ?android:attr/x or ?android:x gives attr. A
                // typeless @android:x gives "" and is ignored, as are other types.
                String type = r.group(2) != null ? r.group(2) : r.group(1).equals("?") ? "attr" : "";
                if (type.equals("attr") || type.equals("color")) used.add(type + "/" + r.group(3));
            }
        }
        // Only names that framework-res.apk lacks remain to be defined.
        used.removeAll(known);
        StringBuilder values = new StringBuilder("<resources>\n"), pub = new StringBuilder("<resources>\n");
        // The null parent makes android.R resolve only from the android-all jar, not from this
        // program's classpath.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {Paths.get(arg.get("androidAll")).toUri().toURL()}, null)) {
            for (String res : used) {
                String type = res.substring(0, res.indexOf('/')), name = res.substring(res.indexOf('/') + 1);
                int id;
                try {
                    // Reads the id from the static field, e.g. android.R$attr's field for the
                    // name. A name with no such field is skipped.
                    id = loader.loadClass("android.R$" + type).getField(name).getInt(null);
                } catch (ReflectiveOperationException e) {
                    continue; // not a framework name (text in a comment or a value)
                }
                // A color gets a transparent placeholder value; its real id comes from the public
                // entry below.
                if (type.equals("attr")) values.append("  <attr name=\"").append(name).append("\" format=\"").append(format(attrValues.get(name))).append("\"/>\n");
                else values.append("  <color name=\"").append(name).append("\">#00000000</color>\n");
                pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id));
            }
        }
        Path dir = out.resolve("framework-extra");
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/values.xml"), values + "</resources>\n");
        Files.writeString(dir.resolve("res/values/public.xml"), pub + "</resources>\n");
        // Named package "android" so that android: references in the app's resources can resolve
        // against this apk.
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Path apk = out.resolve("framework-extra.apk");
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    static String format(String value) {
        if (value == null) return "reference|string";
        if (value.matches("-?\\d+\\.\\d*|-?\\.\\d+")) return "float";
        if (value.matches("-?\\d+")) return "integer";
        if (value.matches("-?[\\d.]+(dp|dip|sp|px|pt|in|mm)")) return "dimension";
        if (value.startsWith("#")) return "color";
        if (value.matches("true|false")) return "boolean";
        if (value.startsWith("@") || value.startsWith("?")) return "reference";
        System.out.println("warning: android attr value " + value + " compiled as a string");
        return "string";
    }

    // R of the app with every symbol, and R of each library package with its own symbols at the final ids
    static void writeRClasses(Collection<Path> libraries, Set<String> navigation) throws IOException {
        // Split into at most four parts so an array keeps its braces: "int[] styleable Foo { 0x1,
        // 0x2 }" maps key "styleable Foo" to "int[] { 0x1, 0x2 }".
        Map<String, String> ids = new LinkedHashMap<>(); // "type name" -> "int" or "int[]" and value
        for (String line : Files.readAllLines(out.resolve("R.txt"))) {
            String[] p = line.split(" ", 4);
            if (p.length == 4) ids.put(p[1] + " " + p[2], p[0] + " " + p[3]);
        }
        // Navigation was compiled as xml, so each recorded navigation name also gets the id of the
        // xml entry with that name. Names without an xml entry are skipped.
        for (String name : navigation) {
            String xml = ids.get("xml " + name);
            if (xml != null) ids.put("navigation " + name, xml);
        }
        Path gen = Paths.get(arg.get("generated"));
        // Cleared so that R files of packages no longer present don't remain.
        deleteTree(gen);
        writeR(gen, arg.get("package"), ids);
        Map<String, Map<String, String>> perPackage = new TreeMap<>();
        for (Path lib : libraries) {
            Path rTxt = lib.resolve("R.txt");
            // Libraries with no R.txt, or an empty one, get no R class.
            if (!Files.exists(rTxt) || Files.size(rTxt) == 0) continue;
            Matcher pkg = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(lib.resolve("AndroidManifest.xml")));
            // A library without a package, or with the app's own package, is skipped, because the
            // app's R already holds every symbol.
            if (!pkg.find() || pkg.group(1).equals(arg.get("package"))) continue;
            // AARs that share a package merge into one map and so into one R class.
            Map<String, String> own = perPackage.computeIfAbsent(pkg.group(1), k -> new LinkedHashMap<>());
            for (String line : Files.readAllLines(rTxt)) {
                String[] p = line.split(" ", 4);
                if (p.length < 4) continue;
                // The library's R.txt supplies only the names; each value comes from the final
                // table that aapt wrote for the whole app.
                String key = p[1] + " " + p[2], value = ids.get(key);
                if (value == null) {
                    System.out.println("warning: " + pkg.group(1) + " R." + p[1] + "." + p[2] + " is not in the table; written as 0");
                    // Writes 0 for an int, or an empty array for an int[].
                    value = p[0].equals("int") ? "int 0" : "int[] { }";
                }
                own.put(key, value);
            }
        }
        for (Map.Entry<String, Map<String, String>> e : perPackage.entrySet()) writeR(gen, e.getKey(), e.getValue());
    }

    static void writeR(Path gen, String pkg, Map<String, String> ids) throws IOException {
        // The TreeMap writes the nested type classes sorted by name, while the fields of each keep
        // the map's insertion order.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (Map.Entry<String, String> e : ids.entrySet()) {
            String[] key = e.getKey().split(" "), value = e.getValue().split(" ", 2);
            // Strips the outer braces and puts them back, so "{ 0x1, 0x2 }" stays a valid array
            // initializer and "{ }" an empty one.
            String init = value[0].equals("int[]") ? "{" + value[1].replaceAll("^\\{|\\}$", "") + "}" : value[1];
            types.computeIfAbsent(key[0], k -> new StringBuilder()).append("    public static final ").append(value[0])
                    .append(' ').append(key[1]).append(" = ").append(init.trim()).append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet())
            src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        // The file path follows the package, e.g. a.b gives a/b/R.java.
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, src.append("}\n"));
    }

    static List<String> run(List<String> cmd) throws Exception {
        // stderr is merged into stdout so one reader gets all output. It is read to the end before
        // waitFor, so the process can't block on a full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        List<String> lines = new BufferedReader(new InputStreamReader(p.getInputStream())).lines().collect(Collectors.toList());
        if (p.waitFor() != 0) {
            lines.forEach(System.out::println);
            // The message names only the first two command words, e.g. "failed: aapt package"; the
            // full output was printed just above.
            throw new IllegalStateException("failed: " + String.join(" ", cmd.subList(0, 2)));
        }
        // Callers like frameworkExtra parse these lines, e.g. the resource dump.
        return lines;
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order visits children before their parents, so each directory is empty when
            // it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
