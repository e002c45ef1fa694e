// Build helper run by Maven as a single-file JDK program (java tools/AndroidTool.java <command> ...).
//   unpack    : AARs -> res/R.txt/manifest under --out/<name>, classes.jar + libs/*.jar into --classes
//   aapt      : Debian's aapt v1 -> R classes for the app, the extra packages and each AAR package,
//               the resource APK (with the assets of --assets) and Robolectric's test_config.properties
//   synthetic : kotlinx.android.synthetic.* properties for the layouts that Kotlin sources import
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidTool {
    /**
     * Options are read as pairs after the command word, and each name loses its first two
     * characters, so "--out build/x" maps "out" to "build/x". A last option with no value is
     * dropped because the loop needs i + 1 in range. An absent option gives null from the map.
     */
    public static void main(String[] args) throws Exception {
        Map<String, String> o = new HashMap<>();
        for (int i = 1; i + 1 < args.length; i += 2) o.put(args[i].substring(2), args[i + 1]);
        switch (args[0]) {
            case "unpack" -> unpack(Path.of(o.get("aars")), Path.of(o.get("out")), Path.of(o.get("classes")));
            case "aapt" -> aapt(o);
            case "synthetic" -> synthetic(o);
            default -> throw new IllegalArgumentException(args[0]);
        }
    }

    // ---------------------------------------------------------------- unpack
    static void unpack(Path aars, Path out, Path classes) throws IOException {
        List<Path> list;
        // Sorting fixes the order in which AARs fill the shared classes directory. When two
        // archives hold the same class path, the later name wins through REPLACE_EXISTING. The
        // order of the stamp lines also follows from it.
        try (Stream<Path> s = Files.list(aars)) { list = s.filter(p -> p.toString().endsWith(".aar")).sorted().toList(); }
        // The stamp holds one "name:length" line per AAR, for example "a.aar:1200\nb.aar:800". It
        // keys only on file name and byte length, not on content.
        String stamp = list.stream().map(p -> p.getFileName() + ":" + p.toFile().length()).collect(Collectors.joining("\n"));
        Path stampFile = out.resolve(".stamp");
        // The whole unpack is skipped only when the stamp is unchanged and the classes directory
        // still exists.
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp) && Files.exists(classes)) return;
        Files.createDirectories(classes);
        for (Path aar : list) {
            // The ".aar" suffix is removed to name the output directory, so core-1.0.aar unpacks
            // under out/core-1.0.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = out.resolve(name);
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    if (e.isDirectory()) continue;
                    String n = e.getName();
                    // classes.jar and any jar under libs/ are expanded into the classes directory
                    // instead of being copied. Every other entry, such as res/, R.txt and
                    // AndroidManifest.xml, lands under this AAR's own directory.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (ZipInputStream in = new ZipInputStream(z.getInputStream(e))) { extractJar(in, classes); }
                    } else {
                        Path t = dir.resolve(n).normalize();
                        Files.createDirectories(t.getParent());
                        try (InputStream in = z.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
                    }
                }
            }
            // Runs once per AAR right after its extraction. It returns at once when the AAR has no
            // res directory.
            fixRes(dir.resolve("res"));
        }
        // The stamp is written only after every AAR succeeded, so a run that fails partway repeats
        // the full unpack next time.
        Files.writeString(stampFile, stamp);
    }

    /**
     * Reads the nested jar as a stream straight out of the outer zip entry. module-info.class
     * files are skipped, and from META-INF only the .kotlin_module files are kept.
     */
    static void extractJar(ZipInputStream in, Path classes) throws IOException {
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.equals("module-info.class") || n.endsWith("/module-info.class")
                    || (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module"))) continue;
            Path t = classes.resolve(n).normalize();
            Files.createDirectories(t.getParent());
            // Files.copy reads only the current entry, because getNextEntry bounds the
            // ZipInputStream to that entry's bytes.
            Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // aapt v1 can't read <id name=".."/> nor a format on android: attrs inside a declare-styleable
    static void fixRes(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        Pattern androidAttr = Pattern.compile("<attr\\b[^>]*name=\"android:[^\"]*\"[^>]*>");
        try (Stream<Path> s = Files.walk(res)) {
            // Only .xml files whose directory name starts with "values" are touched, such as
            // values/ or values-v21/.
            for (Path p : s.filter(p -> p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml")).toList()) {
                // For example, <id name="x"/> becomes <item type="id" name="x"/>.
                String x = Files.readString(p), y = x.replaceAll("<id\\s+name=", "<item type=\"id\" name=");
                // Every <attr> start tag whose name begins with "android:" loses its format
                // attribute, for example <attr name="android:textSize" format="dimension"/>
                // becomes <attr name="android:textSize"/>. quoteReplacement keeps any $ or \ in
                // the tag literal. The pattern matches such tags anywhere in the file.
                Matcher m = androidAttr.matcher(y);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(m.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
                m.appendTail(sb);
                y = sb.toString();
                // Files are rewritten only when something changed, so untouched files keep their
                // timestamps.
                if (!y.equals(x)) Files.writeString(p, y);
            }
        }
    }

    // ---------------------------------------------------------------- aapt
    static void aapt(Map<String, String> o) throws Exception {
        Path manifest = Path.of(o.get("manifest")), res = Path.of(o.get("res")), aarDir = Path.of(o.get("aar-dir"));
        Path gen = Path.of(o.get("gen")), apk = Path.of(o.get("apk"));
        // The resource APK's parent directory also holds the generated ids resource and the raw
        // aapt Java output.
        Path work = apk.getParent();
        Files.createDirectories(work);
        List<Path> aars = new ArrayList<>();
        if (Files.isDirectory(aarDir)) try (Stream<Path> s = Files.list(aarDir)) { aars = s.filter(Files::isDirectory).sorted().toList(); }

        // every id of every AAR, declared once, so that AAR layouts may refer to @id/x before it is defined
        Set<String> ids = new TreeSet<>();
        // R.txt lines look like "int id toolbar 0x7f0a0001": f[1] is the type and f[2] the name,
        // so "toolbar" is added. The TreeSet removes duplicates across AARs and keeps the file
        // content in a stable order.
        for (Path a : aars) for (String l : readLines(a.resolve("R.txt"))) {
            String[] f = l.split(" ");
            if (f.length >= 3 && f[1].equals("id")) ids.add(f[2]);
        }
        Path idsRes = work.resolve("aar-ids-res");
        Files.createDirectories(idsRes.resolve("values"));
        Files.writeString(idsRes.resolve("values/aar_ids.xml"), "<resources>\n"
                + ids.stream().map(i -> "<item type=\"id\" name=\"" + i + "\"/>\n").collect(Collectors.joining()) + "</resources>\n");

        Path javaOut = work.resolve("r-java");
        // Clearing the output first ensures the later walk cannot pick up an R.java left from an
        // earlier run with another package.
        deleteTree(javaOut);
        Files.createDirectories(javaOut);
        // -m makes aapt write R.java under package directories inside -J, and --auto-add-overlay
        // lets later -S directories add resources that the earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", o.get("framework"), "-J", javaOut.toString(), "-F", apk.toString()));
        if (Files.isDirectory(res)) { cmd.add("-S"); cmd.add(res.toString()); }
        if (o.containsKey("assets") && Files.isDirectory(Path.of(o.get("assets")))) { cmd.add("-A"); cmd.add(o.get("assets")); }
        for (Path a : aars) if (Files.isDirectory(a.resolve("res"))) { cmd.add("-S"); cmd.add(a.resolve("res").toString()); }
        // The generated ids directory is always passed, even when no AAR declares an id.
        cmd.add("-S"); cmd.add(idsRes.toString());
        // inheritIO sends aapt's messages to the build log, and any non-zero exit aborts the
        // command.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Path rJava;
        // Takes the first R.java found under the output, and throws if aapt produced none.
        try (Stream<Path> s = Files.walk(javaOut)) { rJava = s.filter(f -> f.getFileName().toString().equals("R.java")).findFirst().orElseThrow(); }
        Map<String, Map<String, String>> r = parseR(Files.readString(rJava));
        String appPackage = attr(Files.readString(manifest), "package");

        // skip-r-packages and extra-packages are colon-separated lists and may be absent.
        Set<String> skip = new HashSet<>(split(o.get("skip-r-packages")));
        deleteTree(gen);
        Set<String> written = new HashSet<>();
        List<String> full = new ArrayList<>(List.of(appPackage));
        full.addAll(split(o.get("extra-packages")));
        // The app package and the extra packages get every field, since keep is null. The written
        // set stops any package from being written twice, including when an AAR shares a package
        // with the app.
        for (String pkg : full) if (!skip.contains(pkg) && written.add(pkg)) writeR(gen, pkg, r, null);
        for (Path a : aars) {
            Path m = a.resolve("AndroidManifest.xml");
            List<String> lines = readLines(a.resolve("R.txt"));
            if (!Files.exists(m) || lines.isEmpty()) continue;
            String pkg = attr(Files.readString(m), "package");
            Set<String> keep = new HashSet<>();
            // keep holds "type/name" keys such as "id/toolbar". Each AAR's R then lists only its
            // own symbols, but with the values from the merged R.java.
            for (String l : lines) { String[] f = l.split(" "); if (f.length >= 3) keep.add(f[1] + "/" + f[2]); }
            if (!skip.contains(pkg) && written.add(pkg)) writeR(gen, pkg, r, keep);
        }

        if (o.containsKey("test-config")) {
            Path tc = Path.of(o.get("test-config"));
            Files.createDirectories(tc.getParent());
            // Paths are made absolute and use forward slashes even on Windows.
            Files.writeString(tc, "android_merged_manifest=" + manifest.toAbsolutePath().normalize().toString().replace("\\", "/") + "\n"
                    + "android_resource_apk=" + apk.toAbsolutePath().normalize().toString().replace("\\", "/") + "\n"
                    + "android_custom_package=" + appPackage + "\n");
        }
    }

    static Map<String, Map<String, String>> parseR(String src) {
        // Comments are stripped first so that text inside them cannot match a class or field.
        src = src.replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("//[^\n]*", "");
        Map<String, Map<String, String>> r = new LinkedHashMap<>();
        Matcher c = Pattern.compile("public static final class (\\w+)\\s*\\{").matcher(src);
        // The value group takes either a brace initializer for int[] fields or any text up to the
        // semicolon. "public static final int[] Foo = {\n 0x1, 0x2 };" is stored under Foo as
        // "int[] Foo = { 0x1, 0x2 }".
        Pattern field = Pattern.compile("public static final (int(?:\\[\\])?) (\\w+)\\s*=\\s*(\\{[^}]*\\}|[^;]+);");
        List<int[]> spans = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Each span holds only the end of a class header, which is where that class's fields
        // begin.
        while (c.find()) { names.add(c.group(1)); spans.add(new int[]{c.end()}); }
        for (int i = 0; i < names.size(); i++) {
            // Searching backward from the next header's end finds that header's start, which
            // bounds the current class. The last class runs to the end of the source.
            int end = i + 1 < names.size() ? src.lastIndexOf("public static final class", spans.get(i + 1)[0]) : src.length();
            Map<String, String> fields = new LinkedHashMap<>();
            Matcher f = field.matcher(src.substring(spans.get(i)[0], end));
            while (f.find()) fields.put(f.group(2), f.group(1) + " " + f.group(2) + " = " + f.group(3).replaceAll("\\s+", " ").trim());
            r.put(names.get(i), fields);
        }
        return r;
    }

    /**
     * With keep null every field is written. Otherwise a field is written only when its
     * "class/field" key is in keep, and a class left with no fields is omitted. The file goes to
     * gen/<package path>/R.java.
     */
    static void writeR(Path gen, String pkg, Map<String, Map<String, String>> r, Set<String> keep) throws IOException {
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (var t : r.entrySet()) {
            List<String> fs = new ArrayList<>();
            for (var f : t.getValue().entrySet()) if (keep == null || keep.contains(t.getKey() + "/" + f.getKey())) fs.add(f.getValue());
            if (fs.isEmpty()) continue;
            sb.append("  public static final class ").append(t.getKey()).append(" {\n");
            for (String f : fs) sb.append("    public static final ").append(f).append(";\n");
            sb.append("  }\n");
        }
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, sb.append("}\n").toString());
    }

    // ---------------------------------------------------------------- synthetic
    static void synthetic(Map<String, String> o) throws IOException {
        Path src = Path.of(o.get("src")), res = Path.of(o.get("res")), out = Path.of(o.get("out"));
        String rPkg = o.get("r-package");
        deleteTree(out);
        // "import kotlinx.android.synthetic.main.activity_main.*" yields activity_main, and the
        // ".view.*" form yields activity_main.view. Both forms can be wanted for one layout.
        Pattern imp = Pattern.compile("import kotlinx\\.android\\.synthetic\\.main\\.(\\w+)(\\.view)?\\.\\*");
        Set<String> wanted = new TreeSet<>();
        if (Files.isDirectory(src)) try (Stream<Path> s = Files.walk(src)) {
            for (Path p : s.filter(f -> f.toString().endsWith(".kt")).toList()) {
                Matcher m = imp.matcher(Files.readString(p));
                while (m.find()) wanted.add(m.group(1) + (m.group(2) == null ? "" : ".view"));
            }
        }
        // Matches an opening or self-closing tag whose attributes are all name="value" pairs, with
        // the tag name in group 1 and the attribute text in group 2. Closing tags and comments do
        // not match, because "/" and "!" are not allowed in a tag name.
        Pattern view = Pattern.compile("<([\\w.]+)((?:\\s+[\\w:]+\\s*=\\s*\"[^\"]*\")*)\\s*/?>");
        for (String w : wanted) {
            boolean isView = w.endsWith(".view");
            String layout = w.replace(".view", "");
            Path xml = res.resolve("layout/" + layout + ".xml");
            Map<String, String> views = new LinkedHashMap<>();
            // A missing layout file gives a Kotlin file with no properties.
            Matcher m = view.matcher(Files.exists(xml) ? Files.readString(xml) : "");
            while (m.find()) {
                String id = attr(m.group(2), "android:id");
                // Only ids declared with "@+id/" count, and fragment tags are skipped.
                // substring(5) drops that prefix, and putIfAbsent keeps the first tag that
                // declares an id.
                if (id == null || !id.startsWith("@+id/") || m.group(1).equals("fragment")) continue;
                views.putIfAbsent(id.substring(5), viewClass(m.group(1), m.group(2)));
            }
            String pkg = "kotlinx.android.synthetic.main." + w;
            StringBuilder sb = new StringBuilder("// generated by tools/AndroidTool.java from res/layout/" + layout + ".xml\n@file:Suppress(\"UNCHECKED_CAST\")\npackage " + pkg + "\n\nimport " + rPkg + ".R\n\n");
            for (var v : views.entrySet()) {
                String n = v.getKey(), t = v.getValue();
                // The ".view" form gives properties on View only. The plain form gives one
                // property each on Activity, Fragment (through requireView) and Dialog.
                if (isView) {
                    sb.append("val android.view.View.").append(n).append(": ").append(t).append(" get() = findViewById(R.id.").append(n).append(")\n");
                } else {
                    sb.append("val android.app.Activity.").append(n).append(": ").append(t).append(" get() = findViewById(R.id.").append(n).append(")\n");
                    sb.append("val androidx.fragment.app.Fragment.").append(n).append(": ").append(t).append(" get() = requireView().findViewById(R.id.").append(n).append(")\n");
                    sb.append("val android.app.Dialog.").append(n).append(": ").append(t).append(" get() = findViewById(R.id.").append(n).append(")\n");
                }
            }
            // For the ".view" form the package's ".view" becomes a directory, for example
            // .../main/activity_main/view/activity_main.kt.
            Path f = out.resolve(pkg.replace('.', '/')).resolve(layout + ".kt");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.toString());
        }
    }

    static String viewClass(String tag, String attrs) {
        // For example, "Button" maps to android.widget.Button, a dotted tag such as a library view
        // keeps its full name, and the lowercase "view" tag takes its type from the class
        // attribute.
        if (tag.equals("include") || tag.equals("merge")) return "android.view.View";
        if (tag.equals("view")) return attr(attrs, "class");
        if (tag.contains(".")) return tag;
        if (Set.of("View", "ViewGroup", "ViewStub", "SurfaceView", "TextureView").contains(tag)) return "android.view." + tag;
        if (tag.equals("WebView")) return "android.webkit.WebView";
        return "android.widget." + tag;
    }

    // ---------------------------------------------------------------- helpers
    static String attr(String xml, String name) {
        // Returns the first match anywhere in the text, or null when none is found. \b keeps a
        // name such as "id" from matching inside "android:id", since the letter before "id" is a
        // word character.
        Matcher m = Pattern.compile("\\b" + Pattern.quote(name) + "\\s*=\\s*\"([^\"]*)\"").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    static List<String> split(String s) {
        return s == null || s.isBlank() ? List.of() : Arrays.asList(s.split(":"));
    }

    static List<String> readLines(Path p) throws IOException {
        // A missing file gives an empty list, and blank lines are dropped so that field counts
        // stay meaningful.
        return Files.exists(p) ? Files.readAllLines(p, StandardCharsets.UTF_8).stream().filter(l -> !l.isBlank()).toList() : List.of();
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        // Reverse path order deletes children before their parent directories, which must be empty
        // when deleted.
        try (Stream<Path> s = Files.walk(p)) { for (Path f : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(f); }
    }
}
