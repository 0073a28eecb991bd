// Build step, run by pom.xml: Maven puts no AAR on a class path and Debian's aapt reads none.
// Args: classes folder, AARs (a path list), and for the app's own AARs the manifest and the build
// folder. Unpacks each AAR's classes.jar into the classes folder; with a manifest, also unpacks
// the AARs' res and runs aapt, making resources.ap_ in the build folder and all the R classes.
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class UnpackAars {
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Path classes = Paths.get(args[0]);
        List<String> aapt = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        for (String aar : args[1].split(File.pathSeparator)) {
            if (aar.isEmpty()) {
                continue;
            }
            Path res = args.length > 2 ? Paths.get(args[3], "aar-res", new File(aar).getName()) : null;
            boolean hasRes = false;
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry entry : Collections.list(zip.entries())) {
                    String name = entry.getName();
                    if (name.equals("classes.jar")) {
                        unzip(zip.getInputStream(entry), classes);
                    } else if (res != null && name.startsWith("res/") && !entry.isDirectory()) {
                        Path out = res.resolve(name);
                        Files.createDirectories(out.getParent());
                        // Debian's aapt (v1) reads ids only as <item type="id" .../>.
                        Files.writeString(out, new String(zip.getInputStream(entry).readAllBytes(), "UTF-8")
                                .replaceAll("<id name=", "<item type=\"id\" name="));
                        hasRes = true;
                    }
                }
                if (hasRes) {
                    aapt.addAll(List.of("-S", res.resolve("res").toString()));
                    Matcher m = PACKAGE.matcher(new String(
                            zip.getInputStream(zip.getEntry("AndroidManifest.xml")).readAllBytes(), "UTF-8"));
                    m.find();
                    packages.add(m.group(1));
                }
            }
        }
        if (args.length > 2) {
            Path r = Paths.get(args[3], "generated-sources", "r");
            aapt.addAll(0, List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                    "-M", args[2], "-I", "/usr/share/android-framework-res/framework-res.apk",
                    "-J", r.toString(), "-F", Paths.get(args[3], "resources.ap_").toString(),
                    "--extra-packages", String.join(":", packages)));
            Process aaptRun = new ProcessBuilder(aapt).inheritIO().start();
            if (aaptRun.waitFor() != 0) {
                throw new IllegalStateException("aapt failed: " + aapt);
            }
        }
    }

    private static void unzip(InputStream jar, Path into) throws Exception {
        try (ZipInputStream zip = new ZipInputStream(jar)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                Path out = into.resolve(entry.getName());
                if (!entry.isDirectory()) {
                    Files.createDirectories(out.getParent());
                    Files.write(out, zip.readAllBytes());
                }
            }
        }
    }
}
