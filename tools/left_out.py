#!/usr/bin/env python3
"""Recomputes left-out.txt: which first-commit files do not compile yet, each with its first error.

    python3 tools/left_out.py        (from the project's root; takes 15-25 minutes)

Compiles every file of src/main/java with stubs/java and R.java, Kotlin first (it sees the Java
sources), then javac; drops each file with an error and repeats until the rest compiles. The Maven
class path is used, and the AARs' classes that `generate-sources` unpacks into target/classes.
"""
import collections, glob, os, re, shutil, subprocess, sys

base = os.getcwd()
out = os.path.join(base, 'target/left-out')
subprocess.run(['mvn', '-B', '-ntp', '-q', 'generate-sources', 'dependency:build-classpath',
                '-Dmdep.outputFile=' + os.path.join(base, 'target/cp.txt')], check=True)
m2 = os.path.expanduser('~/.m2/repository/org/jetbrains')
kver = re.search(r'<kotlin.version>([^<]+)<', open('pom.xml').read()).group(1)
cp = [p for p in open('target/cp.txt').read().strip().split(':') if p.endswith('.jar')
      and 'junit' not in p and ('robolectric' not in p or 'android-all' in p)]
cp.sort(key=lambda p: 0 if 'kotlin-stdlib' in p else 1)
cp.append(os.path.join(base, 'target/classes'))
kc = [j for pat in ['kotlin/kotlin-compiler-embeddable/%s/*.jar', 'kotlin/kotlin-stdlib/%s/kotlin-stdlib-%s.jar',
                    'kotlin/kotlin-script-runtime/%s/*.jar', 'kotlin/kotlin-daemon-embeddable/%s/*.jar']
      for j in glob.glob(m2 + '/' + pat.replace('%s', kver))]
kc += glob.glob(m2 + '/kotlin/kotlin-reflect/*/*.jar')[:1] + glob.glob(m2 + '/kotlinx/kotlinx-coroutines-core-jvm/*/*.jar')[:1] \
      + glob.glob(m2 + '/annotations/13.0/*.jar')

def walk(root):
    return [os.path.join(d, f) for d, _, fs in os.walk(os.path.join(base, root)) for f in fs if f.endswith(('.java', '.kt'))]

fixed = set(walk('target/generated-sources/r') + walk('stubs/java'))
cand = set(f for f in walk('src/main/java') if not re.search(r'\.\d\.(java|kt)$', f) and '/src/main/java/kotlin/' not in f)
err = re.compile(r'^(?:e: )?(?:file://)?([^:\s]+\.(?:kt|java)):(\d+):(?:\d+:)? ?(?:error: )?(.*)$')
reason = {}

def rel(f):
    k = f.find('src/main/java/')
    return f[k:] if k >= 0 else None

def errors(log):
    bad, lines = set(), log.splitlines()
    for i, line in enumerate(lines):
        m = err.match(line)
        if not m or not (line.startswith('e: ') or ': error:' in line) or not rel(m.group(1)): continue
        f = rel(m.group(1)); bad.add(os.path.join(base, f))
        msg = m.group(3).strip()
        if 'cannot find symbol' in msg:
            msg = next(('cannot find ' + l.strip()[7:].strip() for l in lines[i + 1:i + 6] if l.strip().startswith('symbol:')), msg)
        reason.setdefault(f, msg[:110])
    return bad

while True:
    shutil.rmtree(out, ignore_errors=True); os.makedirs(out)
    files = sorted(cand | fixed)
    kts, javas = [f for f in files if f.endswith('.kt')], [f for f in files if f.endswith('.java')]
    open(out + '/kargs', 'w').write('\n'.join(['-no-stdlib', '-no-reflect', '-jvm-target', '17',
        '-Xnullability-annotations=@android.annotation:warn', '-cp', ':'.join(cp), '-d', out + '/k'] + kts + javas))
    r = subprocess.run(['java', '-Xmx8g', '-cp', ':'.join(kc), 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '@' + out + '/kargs'],
                       capture_output=True, text=True)
    bad = errors(r.stdout + r.stderr)
    if r.returncode and not bad: sys.exit((r.stdout + r.stderr)[-3000:])
    if not bad:
        open(out + '/jargs', 'w').write('\n'.join(javas))
        r = subprocess.run(['javac', '-J-Xmx8g', '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8', '-d', out + '/j',
                            '-cp', ':'.join([out + '/k'] + cp), '@' + out + '/jargs'], capture_output=True, text=True)
        bad = errors(r.stdout + r.stderr)
        if r.returncode and not bad: sys.exit((r.stdout + r.stderr)[-3000:])
    bad -= fixed
    print('%d files, %d with errors' % (len(cand), len(bad)), flush=True)
    if not bad: break
    cand -= bad

every = [f[len(base) + 1:] for f in walk('src/main/java')]
left = set(every) - set(f[len(base) + 1:] for f in cand)
def why(f):
    if re.search(r'\.\d\.(java|kt)$', f): return 'second piece of a class that stands twice (file name is not its class)'
    if f.startswith('src/main/java/kotlin/'): return 'renamed copy of a Kotlin standard-library class: the real library serves it'
    return reason.get(f, 'needs a file that is left out')
entries, done = [], set()
for f in sorted(left):
    if f in done: continue
    parts = f.split('/')
    top = next(('/'.join(parts[:k]) + '/' for k in range(4, len(parts))
                if all(x in left for x in every if x.startswith('/'.join(parts[:k]) + '/'))), None)
    members = [x for x in left if top and x.startswith(top)]
    if len(members) > 1:
        done.update(members)
        entries.append((top, '%d files; e.g. %s' % (len(members), why(sorted(members)[0]))))
    else:
        done.add(f); entries.append((f, why(f)))
with open('left-out.txt', 'w') as o:
    o.write('# First-commit files not compiled yet (tools/Sources.java skips them), each with its reason:\n'
            '# the first compiler error it met. A path ending in / is a whole folder. tools/left_out.py remakes it.\n')
    o.writelines('%s\t%s\n' % e for e in entries)
print(len(entries), 'entries,', len(left), 'files left out')
