/*
 * Reads the exclusion list, wipes the old mirror, then copies each .java or .kt file under both
 * roots that no entry matches, and prints the counts.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * Run by Maven in initialize:  java tools/Sources.java BASEDIR
 * Mirrors src/main/java and stubs/java into target/src-main, leaving out what left-out.txt names:
 * one path a line (relative to BASEDIR; a path ending in "/" names a folder), then its reason.
 * Kotlin and javac compile the mirror, so the list is the only place a file is left out.
 */
public class Sources {
    public static void main(String[] args) throws IOException {
        Path base = Paths.get(args[0]).toAbsolutePath(), out = base.resolve("target/src-main");
        List<String> leftOut = new ArrayList<>();
        for (String line : Files.readAllLines(base.resolve("left-out.txt"))) {
            // Only the first token is the path, and the rest of the line is the reason; blank and
            // #-prefixed lines are skipped.
            String p = line.trim().split("\\s+", 2)[0];
            if (!p.isEmpty() && !p.startsWith("#")) leftOut.add(p);
        }
        if (Files.exists(out)) try (Stream<Path> w = Files.walk(out)) {
            // Reverse order deletes children before their folders, so each folder is already empty
            // when it is deleted.
            for (Path p : w.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
        int n = 0;
        for (String root : List.of("src/main/java", "stubs/java")) {
            Path r = base.resolve(root);
            if (!Files.isDirectory(r)) continue;
            try (Stream<Path> w = Files.walk(r)) {
                for (Path p : w.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    String rel = base.relativize(p).toString().replace(File.separatorChar, '/');
                    if (!(rel.endsWith(".java") || rel.endsWith(".kt"))) continue;
                    // An entry with a trailing / matches by prefix, so "stubs/java/x/" leaves out
                    // everything under that folder; any other entry matches only the exact file.
                    if (leftOut.stream().anyMatch(l -> l.endsWith("/") ? rel.startsWith(l) : rel.equals(l))) continue;
                    // Dropping the root prefix merges both roots into one tree, so a path present
                    // under both makes Files.copy throw on the second copy.
                    Path dest = out.resolve(r.relativize(p).toString());
                    Files.createDirectories(dest.getParent());
                    Files.copy(p, dest);
                    n++;
                }
            }
        }
        System.out.println("Sources: " + n + " files to compile, " + leftOut.size() + " left-out entries");
    }
}
