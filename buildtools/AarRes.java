/*
 * Prepares the Android resources and library classes that the Java compile step needs. main calls
 * unpack to extract each .aar and copy its jar classes into the class output. For main AARs only,
 * unpack also passes each res/ through sanitize and styleables, and records assets and manifest
 * packages. main then writes an overlay of id values and type-id pins, runs aapt package over
 * every res and asset folder, and turns R.txt into one R class per package with rBody. javac
 * reruns only when the digest changes. libraryAssets is filled by unpack and read when the aapt
 * command is built, so unpack must run first.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;

/**
 * Build step, run by Maven before javac (JDK only, single file):
 * unpacks the AARs Maven copied to target/aars (and target/test-aars), puts their classes on the
 * class path, makes their res/ readable by Debian's aapt 10, packages every res/ and the assets
 * (the app's and the libraries') with aapt into target/aapt/resources.ap_, and compiles the R
 * classes of the libraries and of the stand-ins (stubs/res) from the packaged table. The app's own
 * R classes are hand-written and stay.
 *
 * Arguments: basedir, framework-res.apk, extra R packages for stubs/res (colon separated).
 */
public class AarRes {

    /**
     * These packages are removed from the R package set just before sources are written, so no
     * R.java is generated for them even when a library manifest or the extra argument names one.
     */
    static final Set<String> HAND_WRITTEN = Set.of("com.garmerex.arc.saf", "net.alnovel.bearing");
    /** The libraries' own assets (fonts and the like), packaged beside the app's. */
    static final List<Path> libraryAssets = new ArrayList<>();

    /**
     * args[0] is the project base, args[1] the framework APK given to aapt as -I, and args[2] an
     * optional colon-separated package list; fewer than two arguments make the array access throw.
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        String framework = args[1];
        // Without a third argument the list is empty, so R classes are generated only for packages
        // read from library manifests.
        List<String> stubPackages = args.length > 2 ? Arrays.asList(args[2].split(":")) : List.of();
        Path target = base.resolve("target"), work = target.resolve("aapt");
        // Only work/res is cleared; the unpacked work/aar folders survive between runs, and unpack
        // skips any AAR whose folder already exists.
        deleteTree(work.resolve("res"));
        Files.createDirectories(work);

        List<Path> resDirs = new ArrayList<>();
        resDirs.add(base.resolve("src/main/res"));
        if (Files.isDirectory(base.resolve("stubs/res"))) resDirs.add(base.resolve("stubs/res"));
        Map<String, List<String>> packageNames = new TreeMap<>();

        // Test AARs pass null lists, so only their classes reach test-classes; their res and
        // assets are never packaged.
        unpack(target.resolve("test-aars"), work.resolve("aar"), target.resolve("test-classes"), null, null);
        // Main AARs add their sanitized res folders to resDirs and map each manifest package to
        // its AAR names; the TreeMap keeps package order stable.
        unpack(target.resolve("aars"), work.resolve("aar"), target.resolve("classes"), resDirs, packageNames);

        // Overlay: every @+id as a value (aapt 10 wants public ids and forward references defined),
        // and a type id for every type the app's public.xml leaves unpinned (type 0x01 must be attr).
        Path overlay = work.resolve("res/zzz-overlay/res/values");
        Files.createDirectories(overlay);
        // A TreeSet sorts the ids and collapses duplicates, so an id referenced in many layouts is
        // declared once.
        Set<String> ids = new TreeSet<>();
        // Maps each resource type to the first resource name seen for it; the pin file needs a
        // real name to pin the type's entry 0000.
        Map<String, String> typeNames = new TreeMap<>();
        Pattern idRef = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
        // Groups 1 and 2 catch a typed value element and its name; group 3 catches the type of an
        // <item>, whose name is then looked for only in the matched text, which ends at the type
        // attribute.
        Pattern valueEl = Pattern.compile("<(string|color|dimen|style|attr|bool|integer|string-array|integer-array|array|plurals|fraction|drawable)\\s+[^>]*?name=\"([^\"]+)\"|<item\\s+[^>]*?type=\"([a-z]+)\"");
        for (Path dir : resDirs) {
            for (Path f : files(dir)) {
                String folder = f.getParent().getFileName().toString();
                // The type is the folder name up to its first dash, so layout-land and layout-v21
                // both count as layout.
                String type = folder.split("-")[0];
                String text = read(f);
                Matcher m = idRef.matcher(text);
                while (m.find()) ids.add(m.group(1));
                if (!type.equals("values")) {
                    // For file-based types the name is the file name cut at its first dot, e.g.
                    // ic_close.9.png gives ic_close.
                    typeNames.putIfAbsent(type, f.getFileName().toString().replaceFirst("\\..*$", ""));
                    continue;
                }
                m = valueEl.matcher(text);
                while (m.find()) {
                    if (m.group(3) != null) {
                        Matcher n = Pattern.compile("name=\"([^\"]+)\"").matcher(m.group());
                        if (n.find()) typeNames.putIfAbsent(m.group(3), n.group(1));
                        continue;
                    }
                    String t = m.group(1);
                    // string-array, integer-array and array all count as the single array type.
                    if (t.endsWith("array")) t = "array";
                    // Names with the android: prefix are skipped; only this table's own names are
                    // recorded as the type's pin name.
                    if (m.group(2).startsWith("android:")) continue;
                    typeNames.putIfAbsent(t, m.group(2));
                }
            }
        }
        if (Files.exists(base.resolve("src/main/res/values/public.xml"))) {
            // Ids listed as public in public.xml are declared even when no file references them
            // with @+id.
            Matcher m = Pattern.compile("<public\\s+type=\"id\"\\s+name=\"([^\"]+)\"").matcher(read(base.resolve("src/main/res/values/public.xml")));
            while (m.find()) ids.add(m.group(1));
        }
        StringBuilder idXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) idXml.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        write(overlay.resolve("aar_ids.xml"), idXml.append("</resources>\n").toString());

        // Index 1 is marked used from the start, so the pin loop never hands it out.
        Set<Integer> used = new TreeSet<>(List.of(1));
        Set<String> pinned = new HashSet<>();
        Path publicXml = base.resolve("src/main/res/values/public.xml");
        if (Files.exists(publicXml)) {
            // Reads the type byte from ids of the form 0x7fTTEEEE, e.g. type="string" with
            // id="0x7f040012" pins string and marks 4 used; type must come before id within an
            // element to match.
            Matcher m = Pattern.compile("type=\"([a-z]+)\"[^>]*id=\"0x7f([0-9a-f]{2})").matcher(read(publicXml));
            while (m.find()) { pinned.add(m.group(1)); used.add(Integer.parseInt(m.group(2), 16)); }
        }
        StringBuilder pins = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Unpinned types, in alphabetical order, take the lowest free index from 2; with used =
        // {1, 2, 4}, the first two get 3 and 5.
        int next = 2;
        for (Map.Entry<String, String> e : typeNames.entrySet()) {
            if (pinned.contains(e.getKey())) continue;
            while (used.contains(next)) next++;
            used.add(next);
            pins.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x7f%02x0000\"/>%n", e.getKey(), e.getValue(), next));
        }
        write(overlay.resolve("zz_type_pins.xml"), pins.append("</resources>\n").toString());
        // The overlay's res folder is the last -S directory given to aapt.
        resDirs.add(overlay.getParent());

        // Package.
        Path rawR = work.resolve("gen");
        // Clearing gen keeps R.java files from an earlier run from lingering under -J.
        deleteTree(rawR);
        Files.createDirectories(rawR);
        // -m creates package folders under -J, -F writes the packaged resources, and
        // --output-text-symbols writes R.txt into work, which the R step below reads.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", framework,
                "-J", rawR.toString(), "-F", work.resolve("resources.ap_").toString(),
                "--output-text-symbols", work.toString()));
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        for (Path d : libraryAssets) { cmd.add("-A"); cmd.add(d.toString()); }
        // The command line is written before aapt starts, so it is on disk even when aapt fails.
        write(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO sends aapt's output to the build log; a nonzero exit stops the run before
        // R.txt is read.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // R classes of the libraries and the stand-ins, each holding the whole table, compiled once
        // per table (they are large, so they are cached by the table's digest).
        Set<String> packages = new TreeSet<>(packageNames.keySet());
        packages.addAll(stubPackages);
        // The removal runs after the extra packages are added, so a hand-written package passed as
        // an argument is still dropped.
        packages.removeAll(HAND_WRITTEN);
        String table = read(work.resolve("R.txt"));
        // The digest covers the table text and the package list, so adding a package forces a
        // rebuild even when R.txt is unchanged.
        String digest = digest(table + packages);
        Path rClasses = work.resolve("r-classes"), stamp = rClasses.resolve("digest");
        // The stamp is written only after a successful compile, so a failed or interrupted run
        // always regenerates.
        if (!Files.exists(stamp) || !read(stamp).equals(digest)) {
            deleteTree(rClasses);
            Path src = work.resolve("r-src");
            deleteTree(src);
            // Every package gets the same body, so each R holds every resource of the table, not
            // just its own library's.
            String body = rBody(table);
            List<File> sources = new ArrayList<>();
            for (String pkg : packages) {
                Path f = src.resolve(pkg.replace('.', '/')).resolve("R.java");
                write(f, "package " + pkg + ";\n\npublic final class R {\n" + body + "}\n");
                sources.add(f.toFile());
            }
            Files.createDirectories(rClasses);
            JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
            try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, null)) {
                // --release 17 fixes the class file level; with no writer or listener, compiler
                // diagnostics go to standard error.
                boolean ok = javac.getTask(null, fm, null, List.of("-d", rClasses.toString(), "--release", "17", "-nowarn"),
                        null, fm.getJavaFileObjectsFromFiles(sources)).call();
                if (!ok) throw new IllegalStateException("R classes did not compile");
            }
            write(stamp, digest);
        }
        // The copy runs on every build, cached or not, and skips the digest stamp so it never
        // lands in the class output.
        copyTree(rClasses, target.resolve("classes"), "digest");
    }

    /**
     * resDirs and packages must both be null or both be set: the null check guards only resDirs,
     * and packages is used right after.
     */
    static void unpack(Path aars, Path into, Path classes, List<Path> resDirs, Map<String, List<String>> packages) throws IOException {
        if (!Files.isDirectory(aars)) return;
        List<Path> list;
        // AARs are handled in sorted file-name order, so class overwrites and -S order are the
        // same on every run.
        try (Stream<Path> s = Files.list(aars)) { list = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        Files.createDirectories(classes);
        for (Path aar : list) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path dir = into.resolve(name);
            // An existing folder is reused as it is, so a changed AAR with the same file name is
            // not extracted again until work/aar is removed.
            if (!Files.isDirectory(dir)) unzip(aar, dir);
            Path libs = dir.resolve("libs");
            List<Path> jars = new ArrayList<>(List.of(dir.resolve("classes.jar")));
            if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) { s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add); }
            // classes.jar is copied first, then the libs jars; a later jar overwrites files at the
            // same class path.
            for (Path jar : jars) if (Files.exists(jar)) unzipClasses(jar, classes);
            if (resDirs == null) continue;
            if (Files.isDirectory(dir.resolve("assets"))) libraryAssets.add(dir.resolve("assets"));
            Path res = dir.resolve("res");
            // A library with no res files adds no -S folder and no R package.
            if (!Files.isDirectory(res) || files(res).isEmpty()) continue;
            // The first package attribute in the manifest is taken; a missing manifest makes read
            // throw.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(dir.resolve("AndroidManifest.xml")));
            // Several AARs can share one package, hence the list of AAR names for each package.
            if (m.find()) packages.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(name);
            // Output goes under work/res, which main clears at every run.
            Path out = into.getParent().resolve("res").resolve(name).resolve("res");
            sanitize(res, out);
            resDirs.add(out);
        }
    }

    /** The rewrites aapt 10 needs on a library's res/ (each seen to fail without it). */
    static void sanitize(Path res, Path out) throws IOException {
        // All macros are collected before any file is rewritten, so a use in a file read before
        // the defining file still expands.
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
        for (Path f : files(res)) {
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = macro.matcher(read(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        Pattern version = Pattern.compile(".*-v(\\d+)$");
        for (Path f : files(res)) {
            String folder = f.getParent().getFileName().toString();
            Matcher v = version.matcher(folder);
            // Folders qualified -v30 or higher are dropped, e.g. values-v31 is skipped while
            // values-v21 is kept.
            if (v.matches() && Integer.parseInt(v.group(1)) >= 30) continue;
            Path dest = out.resolve(res.relativize(f).toString());
            Files.createDirectories(dest.getParent());
            if (!f.toString().endsWith(".xml")) { Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING); continue; }
            String t = read(f);
            // Macro definitions are removed from every rewritten file.
            t = macro.matcher(t).replaceAll("");
            // Up to three passes expand macros that use other macros; an unknown name is left in
            // place, so such a file stops after three passes.
            for (int i = 0; i < 3 && t.contains("@macro/"); i++) {
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(t);
                StringBuffer sb = new StringBuffer();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                m.appendTail(sb);
                t = sb.toString();
            }
            t = t.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // Both the self-closing and the empty-element forms of <id> become <item type="id">.
            t = t.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            // A dimen whose text ends in %, e.g. 50%, is rewritten as a fraction-format dimen item
            // holding 50%.
            t = t.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            t = t.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
            // Styleables are rewritten only in values folders.
            if (folder.startsWith("values")) t = styleables(t);
            write(dest, t);
        }
    }

    /**
     * Rewrites each declare-styleable body: a repeated attr name keeps only its first element,
     * android:lStar becomes a local float attr named android_lStar, and other android: attrs lose
     * their format attribute.
     */
    static String styleables(String text) {
        Matcher m = Pattern.compile("(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL).matcher(text);
        // Matches both the self-closing form and the full form with children; the lazy quantifiers
        // stop at the nearest end tag.
        Pattern attr = Pattern.compile("<attr\\b[^>]*?\\bname=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // seen is reset per styleable, so the same attr can appear in two styleables.
            Set<String> seen = new HashSet<>();
            Matcher a = attr.matcher(m.group(2));
            StringBuffer inner = new StringBuffer();
            while (a.find()) {
                String name = a.group(1), el = a.group();
                if (!seen.add(name)) el = "";
                else if (name.equals("android:lStar")) el = "<attr name=\"android_lStar\" format=\"float\"/>";
                else if (name.startsWith("android:")) el = el.replaceAll("\\s+format=\"[^\"]*\"", "");
                a.appendReplacement(inner, Matcher.quoteReplacement(el));
            }
            a.appendTail(inner);
            // quoteReplacement keeps $ and backslashes in the XML from being read as group
            // references.
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + inner + m.group(3)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Java body of an R class from aapt's R.txt. */
    static String rBody(String table) {
        // The TreeMap sorts the inner classes by type name, while fields inside a type keep their
        // R.txt order.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : table.split("\n")) {
            // Each line is "javaType resType name value"; the limit of 4 keeps a spaced array
            // value whole, e.g. "int[] styleable Foo { 0x1, 0x2 }" gives "{ 0x1, 0x2 }".
            String[] p = line.trim().split(" ", 4);
            // Lines with fewer than four fields, such as a blank trailing line, are skipped.
            if (p.length < 4) continue;
            StringBuilder b = types.computeIfAbsent(p[1], k -> new StringBuilder());
            String value = p[3];
            // The braces are stripped, the rest is trimmed, and the braces are put back, so the
            // example becomes {0x1, 0x2} and an empty array becomes {}.
            if (p[0].equals("int[]")) value = "{" + value.replaceAll("[{}]", "").trim() + "}";
            b.append("    public static final ").append(p[0]).append(' ').append(p[2]).append(" = ").append(value).append(";\n");
        }
        StringBuilder out = new StringBuilder();
        types.forEach((type, fields) -> out.append("  public static final class ").append(type).append(" {\n").append(fields).append("  }\n"));
        return out.toString();
    }

    static List<Path> files(Path dir) throws IOException {
        // A missing folder gives an empty list, which callers rely on to skip absent res or
        // assets.
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.walk(dir)) { return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                // Directory entries are skipped, and so is any entry whose normalized path leaves
                // dir; parent folders are created for each file instead.
                if (e.isDirectory() || !out.startsWith(dir)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzipClasses(Path jar, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // META-INF entries are not copied, so one jar's manifest never overwrites
                // another's in the shared class folder.
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copyTree(Path from, Path to, String skip) throws IOException {
        for (Path f : files(from)) {
            // skip is compared with the file name alone, so a file with that name is left out at
            // any depth.
            if (f.getFileName().toString().equals(skip)) continue;
            Path dest = to.resolve(from.relativize(f).toString());
            Files.createDirectories(dest.getParent());
            Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts children before their parents, so each folder is empty when it is
            // deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    static String digest(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        StringBuilder b = new StringBuilder();
        // Gives 64 lowercase hex characters, two per SHA-256 byte.
        for (byte x : d) b.append(String.format("%02x", x));
        return b.toString();
    }

    static String read(Path f) throws IOException { return new String(Files.readAllBytes(f), StandardCharsets.UTF_8); }

    static void write(Path f, String s) throws IOException {
        Files.createDirectories(f.getParent());
        // Parent folders are created first; an existing file is overwritten.
        Files.write(f, s.getBytes(StandardCharsets.UTF_8));
    }
}
